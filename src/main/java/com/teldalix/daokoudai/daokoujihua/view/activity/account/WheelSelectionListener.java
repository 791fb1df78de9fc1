/*
 * Stores the new wheel position as schoolIndex, but only while neither provinceChanged nor
 * cityChanged is set.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class WheelSelectionListener implements OnWheelChangedListener {
    final EducationEditActivity activity;

    WheelSelectionListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Ignore changes while the province or city wheel is in motion
        if (!activity.provinceChanged && !activity.cityChanged) {
            // The raw position is stored, so it only has meaning against the list currently shown
            // on that wheel.
            activity.schoolIndex = newValue;
        }
    }
}
