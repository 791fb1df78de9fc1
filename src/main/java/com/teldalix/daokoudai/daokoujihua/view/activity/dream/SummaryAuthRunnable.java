/*
 * Opens DreamCreateAuthActivity from the summary screen and passes the certification info of
 * dreamStatus as the "state" extra. dreamStatus must already be loaded, or run throws a
 * NullPointerException.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;

class SummaryAuthRunnable implements Runnable {
    final DreamCreateSummaryActivity activity;

    SummaryAuthRunnable(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, DreamCreateAuthActivity.class);
        intent.putExtra("state", this.activity.dreamStatus.getCertificationInfo());
        this.activity.startActivity(intent);
    }
}
