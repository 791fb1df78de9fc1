/*
 * Keeps instituteName and instituteId in step with the institute wheel. On each change it takes
 * the label at the new index from instituteAdapter, and the id at the same index from
 * InstituteParser.getInstituteIds(instituteList).
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;

class SchoolSelectionListener implements OnWheelChangedListener {
    final DreamCreateEducationActivity activity;

    SchoolSelectionListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.instituteName = (String) activity.instituteAdapter.getItemText(newValue);
        // Index newValue must exist in the id array, so the adapter and instituteList need the
        // same institutes in the same order.
        activity.instituteId = InstituteParser.getInstituteIds(activity.instituteList)[newValue];
    }
}
