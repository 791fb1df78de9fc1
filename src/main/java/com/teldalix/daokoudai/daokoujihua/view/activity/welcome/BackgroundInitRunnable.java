/*
 * Runnable whose only work is to ask the held BackgroundActivity to show its graduation-year
 * dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

/**
 * 弹出毕业年份选择
 */
class BackgroundInitRunnable implements Runnable {

    final BackgroundActivity activity;

    BackgroundInitRunnable(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGraduationYearDialog();
    }

}
