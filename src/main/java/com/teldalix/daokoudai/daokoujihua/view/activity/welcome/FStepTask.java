/*
 * Runnable that opens the graduation-year dialog on the background-info activity when run. It
 * takes no arguments and holds only the activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

class FStepTask implements Runnable {
    final BackgroundActivity activity;

    FStepTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        this.activity.showGraduationYearDialog();
    }
}
