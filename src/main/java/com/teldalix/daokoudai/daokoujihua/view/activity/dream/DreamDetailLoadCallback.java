/*
 * Parses the dreamInfo object from a detail reply into the activity's dreamInfo field. The screen
 * is refreshed only when parsing yields a value.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.DreamDetail;

class DreamDetailLoadCallback extends ResponseCallback {

    final DreamDetailActivity activity;

    DreamDetailLoadCallback(DreamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {

        try {

            // The field is overwritten before the null check, so a null parse result clears any
            // earlier detail and skips the refresh.
            activity.dreamInfo = DreamDetail.parse(((JSONObject) response).getJSONObject("dreamInfo"));

            if (activity.dreamInfo != null) {
                activity.refresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the reply has no dreamInfo object, the progress dialog is closed here as well
            // as in onFinish.
            DialogHelper.dismissProgress();
        }
    }

    @Override
    public boolean shouldInterceptError(String error) {
        return super.shouldInterceptError(error);
    }

    @Override
    public void onFinish(boolean succ) {
        DialogHelper.dismissProgress();
    }
}
