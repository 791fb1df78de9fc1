/*
 * On confirm, writes the activity's current selectedSchool string into enrollYearEdit and then
 * closes the shared popupWindow.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class ConfirmPopupClickListener implements View.OnClickListener {
    final EducationEditActivity activity;

    ConfirmPopupClickListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enrollYearEdit.setText(activity.selectedSchool);
        activity.popupWindow.dismiss();
    }
}
