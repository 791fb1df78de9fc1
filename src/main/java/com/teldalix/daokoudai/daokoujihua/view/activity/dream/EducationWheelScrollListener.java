/*
 * Marks wheel scrolling in the education popup. On scroll start it sets isLoadingFlag and stops
 * outside touches from reaching the popup, and on scroll end it clears both, so an outside tap
 * cannot close the popup mid-scroll.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class EducationWheelScrollListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    EducationWheelScrollListener(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.isLoadingFlag = true;
        activity.popupWindow.setOutsideTouchable(false);
        // For a popup that is already showing, the new outside-touch setting takes effect only
        // after update() is called.
        activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.isLoadingFlag = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
