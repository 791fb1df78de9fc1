/*
 * Keeps the activity's loanPeriod in step with the second wheel by taking the adapter's string at
 * the new index; the confirm listener later copies it into the form.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;

class SecondWheelSelectListener implements OnWheelChangedListener {

    final AbstractWheel wheel;
    final DreamCreateContentActivity activity;

    SecondWheelSelectListener(DreamCreateContentActivity dreamCreateContentActivity, AbstractWheel wheel) {
        this.activity = dreamCreateContentActivity;
        this.wheel = wheel;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Uses the stored wheel's adapter rather than the callback argument, and expects a String
        // array indexed like the wheel.
        activity.loanPeriod = ((String[]) ((DoubleTextWheelAdapter) this.wheel.getViewAdapter()).getItems())[newValue];
    }
}
