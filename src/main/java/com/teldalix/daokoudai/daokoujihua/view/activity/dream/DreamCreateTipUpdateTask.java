/*
 * Runnable that asks a DreamCreateTipActivity to show its purpose dialog, so that call can be
 * passed wherever a Runnable is taken.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class DreamCreateTipUpdateTask implements Runnable {

    final DreamCreateTipActivity activity;

    DreamCreateTipUpdateTask(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPurposeDialog();
    }
}
