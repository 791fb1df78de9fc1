/*
 * Copies the wheel's current position into selectedSchool as text taken from the given
 * NumberRangeWheelAdapter; ConfirmPopupClickListener later writes that string into enrollYearEdit.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.NumberRangeWheelAdapter;

class WheelValueListener implements OnWheelChangedListener {
    final EducationEditActivity activity;
    final NumberRangeWheelAdapter adapter;

    WheelValueListener(EducationEditActivity activity, NumberRangeWheelAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // The value is kept as display text, not as a number, so whatever the adapter renders is
        // what gets copied.
        activity.selectedSchool = (String) adapter.getItemText(newValue);
    }
}
