/*
 * Locks the popup while a wheel scrolls. Outside touches are turned off on scroll start and back
 * on at scroll end, with update() applying each change to the showing popup. Unlike the other
 * scroll listeners here, it sets no flag on the activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PickerTouchableListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    PickerTouchableListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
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
