/*
 * Handles the server reply that starts an investment. It reads url and returnUrl from the JSON
 * reply and opens them for a result in a title-less web page screen. The progress dialog is hidden
 * when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebNoTitleActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DreamInvestWebCallback extends ResponseCallback {

    final DreamInvestActivity activity;

    DreamInvestWebCallback(DreamInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            Intent intent = new Intent(activity.activity, WebPageBrowserWebNoTitleActivity.class);
            // getString throws if either key is missing, so a reply without url or returnUrl opens
            // nothing and only logs the exception.
            intent.putExtra("url", ((JSONObject) o).getString("url"));
            intent.putExtra("returnUrl", ((JSONObject) o).getString("returnUrl"));
            intent.putExtra("title", "投资");
            // Request code 1 identifies the web page's result to the invest screen.
            activity.startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        // Dismisses the progress dialog whatever the success flag says.
        DialogHelper.dismissProgress();
    }
}
