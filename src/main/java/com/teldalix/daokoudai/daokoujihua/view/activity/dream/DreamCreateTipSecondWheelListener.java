/*
 * Keeps the DreamCreateTipActivity popup from closing while this wheel scrolls. Outside touches
 * stop dismissing it when scrolling starts, and they work again when scrolling stops.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class DreamCreateTipSecondWheelListener implements OnWheelScrollListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipSecondWheelListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(false);
        // update() applies the changed touch flag to the popup already on screen, so the change
        // takes effect during this scroll.
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
