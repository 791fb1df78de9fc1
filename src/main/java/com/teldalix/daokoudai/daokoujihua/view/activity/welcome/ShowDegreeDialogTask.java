/*
 * Wraps BackgroundActivity.showDegreeDialog as a Runnable, so whoever runs it opens the dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

final class ShowDegreeDialogTask implements Runnable {

    final BackgroundActivity activity;

    ShowDegreeDialogTask(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDegreeDialog();
    }
}
