package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 开始滚动
 */
class WheelScrollingQListener implements OnWheelScrollListener {

    final BackgroundActivity activity;

    WheelScrollingQListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        // While true, the province and city listeners ignore changes.
        activity.schoolScrolling = true;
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
        // Clear the flag and allow outside dismissal again.
        activity.schoolScrolling = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }

}
