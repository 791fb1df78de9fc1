/*
 * Confirms the wheel popup choice. It copies selectedLevel, the value InstituteWheelListener
 * stores, into row 5 and into the helper's graduated time, then refreshes the list and closes the
 * popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class EducationConfirmClickListener implements View.OnClickListener {
    final DreamCreateEducationActivity activity;

    EducationConfirmClickListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.items.get(5).setSubtitle(this.activity.selectedLevel);
        this.activity.helper.setGraduatedTime(this.activity.selectedLevel);
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.popupWindow.dismiss();
    }
}
