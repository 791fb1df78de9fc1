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

        // schoolIndex must be a valid position in schoolList; the id is stored as a string.
        activity.schoolId = "" + activity.schoolList.get(activity.schoolIndex).getId();

        // Both branches read a label array by schoolIndex, so that array must line up with
        // schoolList.
        if (activity.isStudent) {
            activity.loadInstitutes();
            activity.formItems.get(1).setSubtitle(activity.centerWheelNames[activity.schoolIndex]);

            activity.educationList.get(0).setSchool(activity.centerWheelNames[activity.schoolIndex]);
        } else {
            activity.formItems.get(1).setSubtitle(activity.schoolNames[activity.schoolIndex]);
            activity.educationList.get(0).setSchool(activity.schoolNames[activity.schoolIndex]);
        }
        // schoolId is set the same way in both branches.
        activity.educationList.get(0).setSchoolId(activity.schoolId);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
