/*
 * Guards the content step. It opens DreamCreateContentActivity with the dream id and loan amount
 * only when identity is PASS_STATUS, the amount is not zero and the user is over eighteen.
 * Otherwise it shows the toast for the first check that failed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class SummaryContentEntryRunnable implements Runnable {
    final DreamCreateSummaryActivity activity;

    SummaryContentEntryRunnable(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.activity.dreamStatus.getIdentityInfo()) || !this.activity.dreamStatus.getIdentityInfo().equals("PASS_STATUS")) {
            ToastUtils.showToast("您还未实名认证！");
        } else if (TextUtils.isEmpty(this.activity.dreamStatus.getLoanAmount()) || Integer.parseInt(this.activity.dreamStatus.getLoanAmount()) == 0) {
            ToastUtils.showToast("您的可借款余额为零！");
        } else if (this.activity.dreamStatus.isOverEighteen()) {
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, DreamCreateContentActivity.class);
            intent.putExtra("id", this.activity.dreamStatus.getDreamId());
            intent.putExtra("amount", this.activity.dreamStatus.getLoanAmount());
            this.activity.startActivity(intent);
        } else {
            ToastUtils.showToast("未满18周岁不能借款喔!");
        }
    }
}
