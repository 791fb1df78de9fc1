/*
 * Calls the activity's showAmountDialog when run, so that call can be scheduled as a Runnable.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class UpdateRunnable implements Runnable {

    final DreamCreateContentActivity activity;

    UpdateRunnable(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void run() {
        activity.showAmountDialog();
    }
}
