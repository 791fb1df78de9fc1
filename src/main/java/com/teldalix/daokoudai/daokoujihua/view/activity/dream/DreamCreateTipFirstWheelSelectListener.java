/*
 * Records the label a wheel now points at in the activity's amount field, which
 * DreamCreateTipOptionOneConfirmListener later writes into the list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;

class DreamCreateTipFirstWheelSelectListener implements OnWheelChangedListener {

    final DreamCreateTipActivity activity;
    final AbstractWheel wheel;

    DreamCreateTipFirstWheelSelectListener(DreamCreateTipActivity activity, AbstractWheel wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Reads from the wheel passed at construction, not the callback's wheel argument. The
        // adapter's items must be a String array, and newValue must be a valid index into it; for
        // example, newValue 2 stores items[2].
        activity.amount = ((String[]) ((DoubleTextWheelAdapter) this.wheel.getViewAdapter()).getItems())[newValue];
    }
}
