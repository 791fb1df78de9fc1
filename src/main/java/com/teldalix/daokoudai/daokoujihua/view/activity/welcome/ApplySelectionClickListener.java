/*
 * Commits the year chosen on the wheel: enrollYear goes into form row 3 and the first education
 * entry's school year, then the adapter is refreshed so the row redraws, and the popup closes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model2.SchoolInfo;

final class ApplySelectionClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    ApplySelectionClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.formItems.get(3).setSubtitle(activity.enrollYear);
        ((SchoolInfo) activity.educationList.get(0)).setSchoolYear(activity.enrollYear);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
