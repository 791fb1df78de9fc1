/*
 * A deferred task that, when run, opens the education activity's graduate dialog through
 * showGraduateDialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class EducationInitRunnable implements Runnable {
    final DreamCreateEducationActivity activity;

    EducationInitRunnable(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void run() {
        this.activity.showGraduateDialog();
    }
}
