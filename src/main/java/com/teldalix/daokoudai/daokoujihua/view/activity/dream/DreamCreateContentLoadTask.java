/*
 * Runnable that asks a DreamCreateContentActivity to show its type dialog, so that call can be
 * handed to anything that runs a Runnable.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

class DreamCreateContentLoadTask implements Runnable {

    final DreamCreateContentActivity activity;

    DreamCreateContentLoadTask(DreamCreateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTypeDialog();
    }
}
