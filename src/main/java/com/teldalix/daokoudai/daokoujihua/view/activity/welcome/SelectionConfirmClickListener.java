package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 确认学校选择
 */
class SelectionConfirmClickListener implements View.OnClickListener {

    final BackgroundActivity activity;


    SelectionConfirmClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Nothing to pick from: close without touching the form or schoolId.
        if (activity.schoolList == null || activity.schoolList.size() == 0) {
            activity.popupWindow.dismiss();
            return;
        }

        // instituteIndex must be a valid position in schoolList; the id is stored as a string.
        activity.schoolId = "" + activity.schoolList.get(activity.instituteIndex).getId();

        // Both branches read a label array by instituteIndex, so that array must line up with
        // schoolList.
        if (activity.isStudent) {
            activity.loadInstitutes();
            activity.formItems.get(1).setSubtitle(activity.degreeOptions[activity.instituteIndex]);

            activity.educationList.get(0).setSchool(activity.degreeOptions[activity.instituteIndex]);
        } else {
            activity.formItems.get(1).setSubtitle(activity.extraOptions[activity.instituteIndex]);
            activity.educationList.get(0).setSchool(activity.extraOptions[activity.instituteIndex]);
        }
        // schoolId is set the same way in both branches.
        activity.educationList.get(0).setSchoolId(activity.schoolId);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
