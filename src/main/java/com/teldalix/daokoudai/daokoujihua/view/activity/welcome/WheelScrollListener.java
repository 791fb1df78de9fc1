package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * Scrolling start turns off outside-touch dismissal and scrolling end turns it back on. update() makes the change apply to a
 * popup already showing.
 */
final class WheelScrollListener implements OnWheelScrollListener {

    final BackgroundActivity activity;

    WheelScrollListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
