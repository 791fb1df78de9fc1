/*
 * A deferred task that, when run, opens the education activity's enroll dialog through
 * showEnrollDialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class EducationLoadRunnable implements Runnable {
    final DreamCreateEducationActivity activity;

    EducationLoadRunnable(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void run() {
        this.activity.showEnrollDialog();
    }
}
