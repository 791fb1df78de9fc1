/*
 * Click handler for one degree option. It sets removedRow and writes a fixed label into form item
 * 0 and education entry 0. It then notifies the adapter and dismisses the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

/**
 * 硕士学历点击监听
 */
class DegreeMasterClickListener implements View.OnClickListener {

    final BackgroundActivity activity;


    DegreeMasterClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This option uses row 1. The sibling degree listeners use 0, 2 and 3.
        activity.removedRow = 1;
        activity.formItems.get(0).setSubtitle("\u7855\u58eb");
        // The degree type comes from the subtitle just set, so that literal must be a label
        // degreeTypeFromLabel recognizes.
        activity.educationList.get(0).setUserDegrees(Education.degreeTypeFromLabel(activity.formItems.get(0).getSubtitle()));
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }

}
