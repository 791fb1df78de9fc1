/*
 * Click handler for one degree option. It sets removedRow and writes a fixed label into form item
 * 0 and education entry 0. It then refreshes the adapter and closes the popup window.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

/**
 * 本科学历点击监听
 */
class DegreeUndergraduateClickListener implements View.OnClickListener {

    final BackgroundActivity activity;


    DegreeUndergraduateClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This option uses row 0. The other degree listeners use 1, 2 and 3.
        activity.removedRow = 0;
        activity.formItems.get(0).setSubtitle("\u672c\u79d1");
        // The degree type is derived from the subtitle just written, so that literal must be one
        // degreeTypeFromLabel maps.
        activity.educationList.get(0).setUserDegrees(Education.degreeTypeFromLabel(activity.formItems.get(0).getSubtitle()));
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }

}
