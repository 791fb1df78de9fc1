/*
 * Same behaviour as PopupWheelScrollListener: outside touches on the activity's popup are turned
 * off while a wheel scrolls.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PopupWheelScrollListener2 implements OnWheelScrollListener {

    final DreamCreateContentActivity activity;

    PopupWheelScrollListener2(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(true);
        // Outside touches are allowed again, and update() pushes the change to the showing popup.
        activity.popupWindow.update();
    }
}
