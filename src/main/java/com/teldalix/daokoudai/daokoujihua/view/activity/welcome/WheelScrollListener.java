package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * a turns off outside-touch dismissal and b turns it back on. update() makes the change apply to a
 * popup already showing.
 */
final class WheelScrollListener implements antistatic.spinnerwheel.i {

    final BackgroundActivity activity;

    WheelScrollListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(false);
        activity.popupWindow.update();
    }

    @Override
    public void b(AbstractWheel wheel) {
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.update();
    }
}
