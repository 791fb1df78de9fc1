package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class EducationFirstWheelScrollListener implements OnWheelScrollListener {
    final EducationEditActivity activity;

    EducationFirstWheelScrollListener(EducationEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets provinceChanged and stops outside touches from dismissing the popup while the wheel moves.
     */
    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        activity.provinceChanged = true;
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }

    /**
     * Clears provinceChanged and lets outside touches dismiss the popup again.
     */
    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        activity.provinceChanged = false;
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
