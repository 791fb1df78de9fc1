/*
 * Marks wheel scrolling on the activity. On scroll start it sets isSubmitting and blocks outside
 * touches on the popup, and on scroll end it clears both, so an outside tap cannot close the popup
 * mid-scroll.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class SecondWheelScrollListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    SecondWheelScrollListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.isSubmitting = true;
        activity.popupWindow.setOutsideTouchable(false);
        // For a popup that is already showing, the outside-touch change applies only after
        // update() is called.
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.isSubmitting = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
