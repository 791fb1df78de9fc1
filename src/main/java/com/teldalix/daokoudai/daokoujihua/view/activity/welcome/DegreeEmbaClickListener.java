/*
 * Click handler for the EMBA degree option. It sets removedRow and stores the EMBA label in form
 * item 0 and education entry 0. It then redraws the form and dismisses the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

/**
 * EMBA学历点击监听
 */
class DegreeEmbaClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DegreeEmbaClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This option uses row 3. The undergraduate, master and doctor listeners use 0, 1 and 2.
        activity.removedRow = 3;
        activity.formItems.get(0).setSubtitle("EMBA");
        // The label goes back through degreeTypeFromLabel, so the text set above must match a
        // label that method maps.
        activity.educationList.get(0).setUserDegrees(Education.degreeTypeFromLabel(activity.formItems.get(0).getSubtitle()));
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }

}
