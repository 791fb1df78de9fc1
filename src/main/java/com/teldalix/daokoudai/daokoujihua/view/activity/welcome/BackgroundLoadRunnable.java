/*
 * Runnable whose only work is to ask the held BackgroundActivity to show its school dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

/**
 * 弹出学校选择
 */
class BackgroundLoadRunnable implements Runnable {

    final BackgroundActivity activity;

    BackgroundLoadRunnable(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSchoolDialog();
    }

}
