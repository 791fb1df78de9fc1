/*
 * Wheel change listener for DreamCreateEducationActivity whose onChanged body is empty. Wheel
 * selection changes routed here leave the activity's fields untouched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

class EducationWheelChangedListener implements OnWheelChangedListener {
    final DreamCreateEducationActivity activity;

    EducationWheelChangedListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

    }
}
