/*
 * Wheel-change listener for the province wheel. A change stores provinceIndex and reloads the city
 * list, but only while the other wheels are idle.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 改变省
 */
class WheelValueChangeListener implements OnWheelChangedListener {
    final BackgroundActivity activity;


    WheelValueChangeListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // WheelScrollingPListener and WheelScrollingQListener set these flags during scrolls. When
        // either is set, the change is ignored and provinceIndex keeps its old value.
        if (!activity.cityScrolling && !activity.schoolScrolling) {
            activity.provinceIndex = newValue;
            activity.loadCities();
        }
    }
}
