/*
 * Keeps the activity's loanAmount in step with the first wheel: each change looks up the string at
 * the new index in that wheel's adapter items.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;

class FirstWheelSelectListener implements OnWheelChangedListener {

    final AbstractWheel wheel;
    final DreamCreateContentActivity activity;

    FirstWheelSelectListener(DreamCreateContentActivity dreamCreateContentActivity, AbstractWheel wheel) {
        this.activity = dreamCreateContentActivity;
        this.wheel = wheel;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Reads the stored wheel rather than the callback argument, and expects the adapter items
        // to be a String array indexed like the wheel.
        activity.loanAmount = ((String[]) ((DoubleTextWheelAdapter) this.wheel.getViewAdapter()).getItems())[newValue];
    }
}
