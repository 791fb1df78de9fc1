/*
 * Keeps the activity's selectedLevel equal to the label at the wheel's current index.
 * EducationConfirmClickListener later copies that value into row 5.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

class InstituteWheelListener implements OnWheelChangedListener {
    final NumberRangeWheelAdapter wheelAdapter;
    final DreamCreateEducationActivity activity;

    InstituteWheelListener(DreamCreateEducationActivity dreamCreateEducationActivity, NumberRangeWheelAdapter numberRangeWheelAdapter) {
        this.activity = dreamCreateEducationActivity;
        this.wheelAdapter = numberRangeWheelAdapter;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // This fires on every position change, so after several scrolls selectedLevel holds only
        // the last label reached.
        this.activity.selectedLevel = (String) this.wheelAdapter.getItemText(newValue);
    }
}
