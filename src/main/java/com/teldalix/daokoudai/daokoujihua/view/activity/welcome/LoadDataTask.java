/*
 * A Runnable that, when run, calls showSchoolDialog on the BackgroundActivity passed to its
 * constructor.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

class LoadDataTask implements Runnable {
    /**
     * Fixed at construction; each run call uses this same activity.
     */
    final BackgroundActivity activity;

    LoadDataTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        this.activity.showSchoolDialog();
    }
}
