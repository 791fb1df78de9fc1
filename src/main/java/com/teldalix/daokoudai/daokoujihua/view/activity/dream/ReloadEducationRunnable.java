/*
 * Runnable whose run calls activity.showSchoolDialog, so the school picker can be opened from
 * wherever the runnable executes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class ReloadEducationRunnable implements Runnable {
    final DreamCreateEducationActivity activity;

    ReloadEducationRunnable(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void run() {
        activity.showSchoolDialog();
    }
}
