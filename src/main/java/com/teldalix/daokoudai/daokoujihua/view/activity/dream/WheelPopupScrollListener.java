/*
 * Toggles whether a touch outside popupWindow can close it: off as soon as a wheel starts
 * scrolling, and back on once the scroll ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelPopupScrollListener implements OnWheelScrollListener {
    final DreamCreateContentActivity dreamActivity;

    WheelPopupScrollListener(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    // Keep the popup open while the wheel is scrolling
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        dreamActivity.popupWindow.setOutsideTouchable(false);
        // setOutsideTouchable alone does not change a popup that is already showing; update()
        // applies the new flag.
        dreamActivity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        // Restoring true after each scroll lets a tap outside close the popup again.
        dreamActivity.popupWindow.setOutsideTouchable(true);
        dreamActivity.popupWindow.update();
    }
}
