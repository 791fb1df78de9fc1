/*
 * Runnable whose run calls activity.showDegreeDialog, letting the degree picker be opened from
 * wherever the runnable executes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class LoadEducationRunnable implements Runnable {
    final DreamCreateEducationActivity activity;

    LoadEducationRunnable(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void run() {
        activity.showDegreeDialog();
    }
}
