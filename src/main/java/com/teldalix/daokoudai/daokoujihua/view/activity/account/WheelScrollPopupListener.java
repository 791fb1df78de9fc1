/*
 * Scroll listener for the popup wheel. At scroll start it sets schoolChanged and blocks dismissal
 * by outside touches, so schoolChanged is true only while a drag is in progress.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class WheelScrollPopupListener implements OnWheelScrollListener {
    final EducationEditActivity activity;

    WheelScrollPopupListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.schoolChanged = true;
        activity.popupWindow.setOutsideTouchable(false);
        // update() pushes the new outside-touch setting to the popup already on screen.
        activity.popupWindow.update();
    }

    /**
     * Reverses onScrollingStarted(): clears schoolChanged and lets outside touches dismiss the popup again.
     */
    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.schoolChanged = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
