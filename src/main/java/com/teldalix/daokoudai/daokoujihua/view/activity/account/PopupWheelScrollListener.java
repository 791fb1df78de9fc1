/*
 * While a wheel in the popup is scrolling, outside touches are switched off so that they cannot
 * dismiss the popup mid-drag. When scrolling stops they are switched back on.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class PopupWheelScrollListener implements OnWheelScrollListener {
    final EducationEditActivity activity;

    PopupWheelScrollListener(EducationEditActivity activity) {
        this.activity = activity;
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
