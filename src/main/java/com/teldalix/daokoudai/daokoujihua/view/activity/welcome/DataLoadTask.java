/*
 * Runnable that opens the enrollment-year dialog on the background-info activity when run, with no
 * checks of its own.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

class DataLoadTask implements Runnable {
    final BackgroundActivity activity;

    DataLoadTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        this.activity.showEnrollYearDialog();
    }
}
