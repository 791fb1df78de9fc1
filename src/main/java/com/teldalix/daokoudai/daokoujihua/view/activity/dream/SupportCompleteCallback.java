/*
 * Handles a successful support submission from SupportActionActivity by setting its result to
 * RESULT_OK and opening SupportCompleteActivity with the dream id and borrower name; onFinish
 * closes the progress dialog either way.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class SupportCompleteCallback extends ResponseCallback {

    final SupportActionActivity supportActivity;

    SupportCompleteCallback(SupportActionActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        supportActivity.setResult(Activity.RESULT_OK);
        Intent intent = new Intent();
        intent.setClass(supportActivity.activity, SupportCompleteActivity.class);
        intent.putExtra("id", supportActivity.dreamId);
        intent.putExtra("name", supportActivity.borrowerName);
        // Started for a result with request code 22, so the completion screen's result comes back
        // to SupportActionActivity under that code.
        supportActivity.startActivityForResult(intent, 22);
    }

    @Override
    public void onFinish(boolean isSucceed) {
        DialogHelper.dismissProgress();
    }
}
