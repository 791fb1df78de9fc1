/*
 * The first network step of the video upload. It stores the reply's "uploadToken" in the
 * activity's uploadKey, then calls uploadVideo. Failures only show a toast and leave the activity
 * open, so the user can try again.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class VideoUploadTokenCallback extends ResponseCallback {
    final VideoUploadActivity activity;

    VideoUploadTokenCallback(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            // optString returns an empty string when the key is absent, so uploadVideo is still
            // called in that case. Only a reply that is not a JSONObject reaches the catch.
            activity.uploadKey = json.optString("uploadToken");
            activity.uploadVideo();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("视频上传失败！");
        }
    }

    @Override
    public boolean shouldInterceptError(String error) {
        ToastUtils.showToast("视频上传失败！");
        return super.shouldInterceptError(error);
    }

    @Override
    public void onFinish(boolean success) {
    }
}
