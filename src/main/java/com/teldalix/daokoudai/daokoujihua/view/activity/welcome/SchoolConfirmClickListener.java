/*
 * Click handler that confirms the institute picked in the popup. It copies the activity's current
 * instituteName and instituteId into form item 2 and education entry 0, then redraws the form and
 * closes the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 确认院系选择
 */
class SchoolConfirmClickListener implements View.OnClickListener {

    final BackgroundActivity activity;


    SchoolConfirmClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These values are whatever the activity holds at click time; SchoolWheelListener
        // overwrites them on each wheel change.
        activity.formItems.get(2).setSubtitle(activity.instituteName);
        activity.educationList.get(0).setClazz(activity.instituteName);
        // The id goes into setMajor, while the name goes into setClazz.
        activity.educationList.get(0).setMajor(activity.instituteId);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
