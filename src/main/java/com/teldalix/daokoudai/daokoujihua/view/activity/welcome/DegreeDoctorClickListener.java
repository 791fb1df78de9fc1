/*
 * Click handler for one degree option. It sets removedRow and writes a fixed label into form item
 * 0 and education entry 0. It then refreshes the form and closes the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

/**
 * 博士学历点击监听
 */
class DegreeDoctorClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DegreeDoctorClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This option uses row 2. The other degree listeners use 0, 1 and 3.
        activity.removedRow = 2;
        activity.formItems.get(0).setSubtitle("\u535a\u58eb");
        // The label is read back from the form item and mapped by degreeTypeFromLabel, so the
        // literal above must be one that method accepts.
        activity.educationList.get(0).setUserDegrees(Education.degreeTypeFromLabel(activity.formItems.get(0).getSubtitle()));
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }

}
