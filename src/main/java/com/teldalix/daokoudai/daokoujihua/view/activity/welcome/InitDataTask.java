/*
 * Runnable that opens the degree-selection dialog on the background-info activity. It holds only
 * the activity reference.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

class InitDataTask implements Runnable {
    final BackgroundActivity activity;

    InitDataTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        this.activity.showDegreeDialog();
    }
}
