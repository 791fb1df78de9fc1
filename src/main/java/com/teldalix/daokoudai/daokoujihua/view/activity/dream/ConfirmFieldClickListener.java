/*
 * Commits the value held in activity.selectedYear. It becomes the subtitle of row 4 of
 * activity.items and the helper's school year, then the adapter is refreshed so the row repaints,
 * and the popup closes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class ConfirmFieldClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    ConfirmFieldClickListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.items.get(4).setSubtitle(activity.selectedYear);
        activity.helper.setSchoolYear(activity.selectedYear);
        activity.listAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
    }
}
