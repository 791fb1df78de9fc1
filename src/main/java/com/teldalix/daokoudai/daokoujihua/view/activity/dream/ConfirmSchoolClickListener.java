/*
 * Commits the institute chosen on the wheel. It copies instituteName and instituteId, which
 * SchoolSelectionListener updates on each wheel change, into the subtitle of row 2 and into the
 * helper, then refreshes the list and closes the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class ConfirmSchoolClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    ConfirmSchoolClickListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(2).setSubtitle(activity.instituteName);
        activity.helper.setInstitute(activity.instituteName);
        activity.helper.setInstituteId(activity.instituteId);
        activity.listAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
