/*
 * A successful response opens WebPageBrowserWebNoTitleActivity with the url and returnUrl from the
 * response and the title "提现". It is started for result with request code 2, which keeps its
 * result apart from recharge's code 1.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawWebCallback extends ResponseCallback {
    final RechargeWithdrawActivity activity;
    WithdrawWebCallback(RechargeWithdrawActivity paramRechargeWithdrawActivity) {
        this.activity = paramRechargeWithdrawActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        try {
            // If the response lacks url or returnUrl, getString throws JSONException, the trace is
            // printed and nothing opens. The progress dialog is still closed in onFinish.
            Intent intent = new Intent(activity, WebPageBrowserWebNoTitleActivity.class);
            intent.putExtra("url", ((JSONObject) paramObject).getString("url"));
            intent.putExtra("returnUrl", ((JSONObject) paramObject).getString("returnUrl"));
            intent.putExtra("title", "提现");
            activity.startActivityForResult(intent, 2);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        DialogHelper.dismissProgress();
    }
}
