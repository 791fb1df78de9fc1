package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class EducationCancelClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    EducationCancelClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the school panel without copying any wheel value into the form.
        activity.popupWindow.dismiss();
    }
}
