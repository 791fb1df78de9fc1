/*
 * Handles the reply that carries the cover picture address. A non-empty "url" is stored as the
 * cover path, and the video is then submitted. An empty or missing address stops the process with
 * the failure toast. The dialog is dismissed here on success and in onFinish only after a failure.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class DreamVideoUrlCallback extends ResponseCallback {
    final DreamVideoActivity activity;

    DreamVideoUrlCallback(DreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        DialogHelper.dismissProgress();
        String url = ((JSONObject) result).optString("url");
        if (!TextUtils.isEmpty(url)) {
            activity.coverPicPath = url;
            activity.submitVideo();
        } else {
            ToastUtils.showToast("视频上传失败！");
        }
    }

    @Override
    public void onFinish(boolean success) {
        if (!success) {
            DialogHelper.dismissProgress();
        }
    }
}
