/*
 * Runnable that, when run, asks the given AboutActivity to show its service dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

class AboutRefreshTask implements Runnable {

    final AboutActivity activity;

    AboutRefreshTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showServiceDialog();
    }
}
