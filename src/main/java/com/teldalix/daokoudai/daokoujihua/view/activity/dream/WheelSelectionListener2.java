/*
 * Keeps dreamActivity.loanType equal to the text at the wheel's current index;
 * ConfirmPopupClickListener later copies that value into the form.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.teldalix.daokoudai.daokoujihua.view.adapter.common.DoubleTextWheelAdapter;

class WheelSelectionListener2 implements OnWheelChangedListener {
    final DreamCreateContentActivity dreamActivity;
    final AbstractWheel wheel;

    WheelSelectionListener2(DreamCreateContentActivity activity, AbstractWheel wheel) {
        this.dreamActivity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Items come from the wheel given to the constructor, not from the callback's argument;
        // its adapter must be a DoubleTextWheelAdapter whose getItems returns a String[], or the
        // casts throw.
        String[] myItems = (String[]) ((DoubleTextWheelAdapter) this.wheel.getViewAdapter()).getItems();
        // newValue indexes the array directly; for example, newValue 2 picks myItems[2].
        dreamActivity.loanType = myItems[newValue];
    }
}
