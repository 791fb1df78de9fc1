/*
 * Wheel-change listener that treats the changed wheel as the school wheel for students. For
 * everyone else it treats it as the city wheel, and a city change reloads the school list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 当前选择
 */
class WheelSelectionListener implements OnWheelChangedListener {
    final BackgroundActivity activity;


    WheelSelectionListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // For students the new position is taken as schoolIndex at once, whatever the scroll flags
        // hold.
        if (activity.isStudent) {
            activity.schoolIndex = newValue;
        } else if (!activity.provinceScrolling && !activity.schoolScrolling) {
            activity.cityIndex = newValue;
            activity.loadSchools();
        }
    }

}
