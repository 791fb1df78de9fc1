package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

/**
 * Commits the school at wheel index selectedStatus into row 1 and helper, so that index must lie
 * within educationList.
 */
class ConfirmEducationClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    ConfirmEducationClickListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onClick(View v) {
        // schoolId is set before loadSupInstitutes so it is current when that call runs. The ""
        // turns the id into a string.
        activity.schoolId = activity.educationList.get(activity.selectedStatus).getId() + "";
        activity.loadSupInstitutes(false);

        activity.items.get(1).setSubtitle(activity.educationList.get(activity.selectedStatus).getName());
        activity.helper.setSchool(activity.educationList.get(activity.selectedStatus).getName());
        activity.helper.setSchoolId(activity.schoolId);
        activity.listAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
