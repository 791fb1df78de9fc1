/*
 * Takes away the popup's outside-touchable setting while a wheel is scrolling and restores it when
 * scrolling ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class ScrollPopupToggle implements OnWheelScrollListener {
    final BackgroundActivity activity;

    ScrollPopupToggle(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(false);
        // update() is needed so the change applies to a popup that is already showing.
        this.activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.update();
    }
}
