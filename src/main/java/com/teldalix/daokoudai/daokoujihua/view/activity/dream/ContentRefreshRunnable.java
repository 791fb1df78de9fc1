/*
 * Runnable whose run only calls showTimeDialog on the held activity, so the time dialog opens
 * whenever this runnable is executed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class ContentRefreshRunnable implements Runnable {
    final DreamCreateContentActivity dreamActivity;

    ContentRefreshRunnable(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void run() {
        dreamActivity.showTimeDialog();
    }
}
