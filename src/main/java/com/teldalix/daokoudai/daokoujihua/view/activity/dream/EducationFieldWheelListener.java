/*
 * Tracks the wheel position as text: each change stores the adapter's label at the new index in
 * the activity's selectedYear.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

class EducationFieldWheelListener implements OnWheelChangedListener {
    final NumberRangeWheelAdapter wheelAdapter;
    final DreamCreateEducationActivity activity;

    EducationFieldWheelListener(DreamCreateEducationActivity dreamCreateEducationActivity, NumberRangeWheelAdapter numberRangeWheelAdapter) {
        this.activity = dreamCreateEducationActivity;
        this.wheelAdapter = numberRangeWheelAdapter;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // The label is kept, not the index. The cast requires getItemText to return a String for
        // this adapter; any other CharSequence would throw a ClassCastException.
        this.activity.selectedYear = (String) this.wheelAdapter.getItemText(newValue);
    }
}
