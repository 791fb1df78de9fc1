/*
 * Opens EmailActivity from the summary screen and passes the current email and its status flag
 * from dreamStatus as the "email" and "state" extras.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.view.activity.account.EmailActivity;

class SummaryEmailRunnable implements Runnable {
    final DreamCreateSummaryActivity activity;

    SummaryEmailRunnable(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, EmailActivity.class);
        // dreamStatus must be loaded before this runs, because both extras are read from it.
        intent.putExtra("email", this.activity.dreamStatus.getEmail());
        intent.putExtra("state", this.activity.dreamStatus.isEmailStatus());
        this.activity.startActivity(intent);
    }
}
