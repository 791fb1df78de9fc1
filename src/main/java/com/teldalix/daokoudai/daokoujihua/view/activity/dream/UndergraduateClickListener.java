/*
 * Handles choosing the undergraduate option. Row 0 shows the label, the helper stores the matching
 * degree type, the list refreshes and the popup closes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.Education;

class UndergraduateClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    UndergraduateClickListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.items.get(0).setSubtitle("本科");
        // The type is derived from the subtitle set just above, so the row text and the helper's
        // stored type always agree.
        this.activity.helper.setUserDegrees(Education.degreeTypeFromLabel(this.activity.items.get(0).getSubtitle()));
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.popupWindow.dismiss();
    }
}
