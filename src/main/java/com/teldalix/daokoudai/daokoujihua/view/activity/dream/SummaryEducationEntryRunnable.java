/*
 * Guards the education step. It checks identity status first, then age, and opens
 * DreamCreateEducationActivity with the education info as the "state" extra. Unlike the content
 * step, the loan amount is not checked.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class SummaryEducationEntryRunnable implements Runnable {
    final DreamCreateSummaryActivity activity;

    SummaryEducationEntryRunnable(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void run() {
        // isEmpty is checked first, so a null status shows the toast instead of failing when
        // equals is called.
        if (TextUtils.isEmpty(this.activity.dreamStatus.getIdentityInfo()) || !this.activity.dreamStatus.getIdentityInfo().equals("PASS_STATUS")) {
            ToastUtils.showToast("您还未实名认证！");
        } else if (this.activity.dreamStatus.isOverEighteen()) {
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, DreamCreateEducationActivity.class);
            intent.putExtra("state", this.activity.dreamStatus.getEducationInfo());
            this.activity.startActivity(intent);
        } else {
            ToastUtils.showToast("未满18周岁不能借款喔!");
        }
    }
}
