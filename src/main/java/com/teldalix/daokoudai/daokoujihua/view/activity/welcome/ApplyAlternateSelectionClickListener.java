package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;

/**
 * Copies graduationYear into form row 4 and into the first education entry's graduation time. It then
 * refreshes the list and closes the popup.
 */
final class ApplyAlternateSelectionClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    ApplyAlternateSelectionClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.formItems.get(4).setSubtitle(activity.graduationYear);
        ((SchoolInfo) activity.educationList.get(0)).setGraduatedTime(activity.graduationYear);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
