package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 开始滚动
 */
class WheelScrollingOListener implements OnWheelScrollListener {
    final BackgroundActivity activity;


    WheelScrollingOListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        // While true, the selection and position listeners ignore changes from other wheels.
        activity.provinceScrolling = true;
        // Outside touches cannot dismiss mid-scroll; update() applies this to the showing window.
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();

    }

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        // Clear the flag and allow outside dismissal again once scrolling stops.
        activity.provinceScrolling = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();

    }
}
