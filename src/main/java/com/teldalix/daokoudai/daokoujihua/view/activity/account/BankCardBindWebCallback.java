/*
 * Handles the server reply for the fast-pay agreement. It opens a title-less web page with the
 * returned page and return addresses, under the title "我的银行卡".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the fast-pay agreement web page.
 */
class BankCardBindWebCallback extends ResponseCallback {

    final BankCardBindActivity activity;

    BankCardBindWebCallback(BankCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        try {
            Intent intent = new Intent(activity, WebPageBrowserWebNoTitleActivity.class);
            // getString throws when "url" or "returnUrl" is missing. In that case the page is not
            // opened, and only the stack trace is printed.
            intent.putExtra("url", ((JSONObject) body).getString("url"));
            intent.putExtra("returnUrl", ((JSONObject) body).getString("returnUrl"));
            intent.putExtra("title", "我的银行卡");
            // The result handler must match request code 1.
            activity.startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
