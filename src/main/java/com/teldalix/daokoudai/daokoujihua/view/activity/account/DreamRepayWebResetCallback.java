package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the repayment web page once the server returns both the page address and the return
 * address.
 */
class DreamRepayWebResetCallback extends ResponseCallback {
    final DreamActivity activity;

    DreamRepayWebResetCallback(DreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            Intent intent = new Intent(activity.activity, WebPageBrowserWebNoTitleActivity.class);
            intent.putExtra("url", ((JSONObject) o).getString("url"));
            intent.putExtra("returnUrl", ((JSONObject) o).getString("returnUrl"));
            intent.putExtra("title", "还款");
            // Request code 1 lets the activity reload the list on a successful return.
            activity.startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
