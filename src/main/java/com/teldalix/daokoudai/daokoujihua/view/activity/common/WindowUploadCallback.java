/*
 * Handles the server reply to WindowActivity's upload, and every path through it finishes the
 * activity. A non-empty "url" returns RESULT_OK with that URL and the local path of outputUri. An
 * empty url, an unreadable reply or a network error returns -24, with the local path added
 * whenever outputUri is set. onFinish does nothing, so no cleanup depends on it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class WindowUploadCallback extends ResponseCallback {
    final WindowActivity activity;

    WindowUploadCallback(WindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            // getString throws when "url" is missing, and a reply that is not a JSONObject fails
            // the cast. Both land in the catch below, which returns -24.
            String url = json.getString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("img_url", url);
                intent.putExtra("img_path", activity.outputUri.getPath());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                Intent intent = new Intent();
                if (activity.outputUri != null) {
                    intent.putExtra("img_path", activity.outputUri.getPath());
                    activity.setIntent(intent);
                }
                // Here an empty url still hands back the local path, when there is one, so the
                // caller can keep the cropped file.
                activity.setResult(-24, intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            if (activity.outputUri != null) {
                intent.putExtra("img_path", activity.outputUri.getPath());
            }
            activity.setResult(-24, intent);
            activity.finish();
        }
    }

    @Override
    public boolean shouldInterceptError(String error) {
        Intent intent = new Intent();
        if (activity.outputUri != null) {
            intent.putExtra("img_path", activity.outputUri.getPath());
            activity.setIntent(intent);
        }
        activity.setResult(-24, intent);
        activity.finish();
        // The activity is already finished before the base class is asked, so the caller gets -24
        // whatever the base class returns.
        return super.shouldInterceptError(error);
    }

    @Override
    public void onFinish(boolean success) {
    }
}
