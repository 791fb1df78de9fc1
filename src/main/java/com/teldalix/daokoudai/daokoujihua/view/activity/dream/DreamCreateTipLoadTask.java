/*
 * Runnable that asks a DreamCreateTipActivity to show its repay-time dialog, so that call can be
 * passed wherever a Runnable is taken.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class DreamCreateTipLoadTask implements Runnable {

    final DreamCreateTipActivity activity;

    DreamCreateTipLoadTask(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRepayTimeDialog();
    }
}
