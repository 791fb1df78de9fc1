/*
 * Puts the label 博士 (doctorate) into the subtitle of the degree row at index 0. The helper stores
 * the degree type that Education.degreeTypeFromLabel maps from that row text, and then the list is
 * refreshed and the popup closed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

class DoctorDegreeClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    DoctorDegreeClickListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(0).setSubtitle("博士");
        activity.helper.setUserDegrees(Education.degreeTypeFromLabel(activity.items.get(0).getSubtitle()));
        activity.listAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
