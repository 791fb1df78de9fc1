package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class EducationSecondWheelScrollListener implements OnWheelScrollListener {
    final EducationEditActivity activity;

    EducationSecondWheelScrollListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets cityChanged and stops outside touches from dismissing the popup while the wheel moves.
     */
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.cityChanged = true;
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }

    /**
     * Clears cityChanged and lets outside touches dismiss the popup again.
     */
    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.cityChanged = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
