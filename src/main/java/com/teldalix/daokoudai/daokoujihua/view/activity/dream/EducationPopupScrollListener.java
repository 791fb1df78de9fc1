/*
 * Switches outside-touch dismissal of the education activity's popupWindow around wheel scrolling:
 * it is turned off when a scroll starts and back on when the scroll ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class EducationPopupScrollListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    EducationPopupScrollListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    // Keep the popup from closing on outside touches while the wheel scrolls
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(false);
        // A PopupWindow that is already showing applies a changed outside-touchable flag only
        // after update(), so each toggle is followed by that call.
        this.activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.update();
    }
}
