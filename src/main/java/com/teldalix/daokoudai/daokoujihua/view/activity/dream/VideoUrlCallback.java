/*
 * Takes the "url" from the response as the activity's videoPic and then submits the dream;
 * onFinish closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class VideoUrlCallback extends ResponseCallback {

    final DreamCreateContentActivity activity;

    VideoUrlCallback(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            activity.videoPic = ((JSONObject) result).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when "url" could not be read, in which case videoPic keeps its earlier value.
        activity.submitDream();
    }

    @Override
    public void onFinish(boolean successfully) {
        DialogHelper.dismissProgress();
    }
}
