/*
 * Runnable that asks a DreamCreateTipActivity to show its amount dialog, so that call can be
 * passed wherever a Runnable is taken.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class DreamCreateTipRefreshTask implements Runnable {

    final DreamCreateTipActivity activity;

    DreamCreateTipRefreshTask(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAmountDialog();
    }
}
