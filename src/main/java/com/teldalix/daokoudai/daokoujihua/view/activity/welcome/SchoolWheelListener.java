/*
 * Wheel-change listener that keeps the activity's institute selection in step with the wheel. Each
 * change stores the text at the new position and the matching id. SchoolConfirmClickListener later
 * commits both.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;

/**
 * 记录当前选中的院系名称和编号
 */
class SchoolWheelListener implements OnWheelChangedListener {
    final BackgroundActivity activity;

    SchoolWheelListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.instituteName = (String) activity.instituteAdapter.getItemText(newValue);
        // getInstituteIds is called again on each change. Its array must match the adapter's rows
        // in order and length, so newValue 3 gives the fourth row's text and the fourth id.
        activity.instituteId = InstituteParser.getInstituteIds(activity.instituteList)[newValue];
    }
}
