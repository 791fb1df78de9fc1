package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class EducationPickClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    EducationPickClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Copies the school under the right wheel into the school field. Until the school list
        // has loaded there is nothing to copy.
        if (activity.schoolNames != null && activity.schoolIndex < activity.schoolNames.length) {
            activity.schoolEdit.setText(activity.schoolNames[activity.schoolIndex]);
        }
        activity.popupWindow.dismiss();
    }
}
