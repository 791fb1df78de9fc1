/*
 * Makes the activity's popup ignore outside touches while a wheel scrolls and accept them again
 * once scrolling ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PopupWheelScrollListener implements OnWheelScrollListener {

    final DreamCreateContentActivity activity;

    PopupWheelScrollListener(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(false);
        // update() applies the changed flag to the popup that is already showing.
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
