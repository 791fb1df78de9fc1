/*
 * Marks wheel scrolling on the activity. On scroll start it sets isLocating and blocks outside
 * touches on the popup, and on scroll end it clears both, so the popup stays open mid-scroll.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class ThirdWheelScrollListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    ThirdWheelScrollListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.isLocating = true;
        activity.popupWindow.setOutsideTouchable(false);
        // A showing popup picks up the outside-touch change only after update() is called.
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.isLocating = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
