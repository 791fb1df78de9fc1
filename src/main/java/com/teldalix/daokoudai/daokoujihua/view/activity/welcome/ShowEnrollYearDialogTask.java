/*
 * Wraps BackgroundActivity.showEnrollYearDialog in a Runnable, so the enroll-year dialog opens
 * whenever the task runs.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

final class ShowEnrollYearDialogTask implements Runnable {

    final BackgroundActivity activity;

    ShowEnrollYearDialogTask(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showEnrollYearDialog();
    }
}
