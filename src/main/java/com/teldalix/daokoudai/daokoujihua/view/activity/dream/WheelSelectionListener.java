/*
 * Saves the wheel's current index in activity.selectedStatus on each change.
 * ConfirmEducationClickListener later uses that index into educationList, so it must stay within
 * that list's range.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class WheelSelectionListener implements OnWheelChangedListener {
    final DreamCreateEducationActivity activity;

    WheelSelectionListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        activity.selectedStatus = newValue;
    }
}
