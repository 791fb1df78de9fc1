/*
 * Turns off outside-touch dismissal of the education activity's popupWindow for as long as the
 * wheel scrolls, and turns it back on afterwards.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class InstitutePopupScrollListener implements OnWheelScrollListener {
    final DreamCreateEducationActivity activity;

    InstitutePopupScrollListener(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    // Keep the popup from closing on outside touches while the wheel scrolls
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(false);
        // update() applies the changed flag to the popup while it is showing; without it the new
        // setting would not take effect until the popup is shown again.
        this.activity.popupWindow.update();
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        this.activity.popupWindow.setOutsideTouchable(true);
        this.activity.popupWindow.update();
    }
}
