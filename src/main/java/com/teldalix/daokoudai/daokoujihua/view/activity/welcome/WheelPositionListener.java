package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

/**
 * 当前位置
 */
class WheelPositionListener implements OnWheelChangedListener {
    final BackgroundActivity activity;

    WheelPositionListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Ignored while the city or school wheel scrolls, so their movement cannot overwrite
        // schoolIndex.
        if (!activity.provinceScrolling && !activity.cityScrolling) {
            activity.schoolIndex = newValue;
        }
    }

}
