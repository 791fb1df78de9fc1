/*
 * Handles the reply that carries the upload token. It stores the token in activity.fileKey and
 * starts the video upload. A reply that cannot be used shows the failure toast. The dialog is
 * dismissed here on success, and onFinish dismisses it only after a failure, so each outcome
 * closes it once.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class DreamVideoTokenCallback extends ResponseCallback {
    final DreamVideoActivity activity;

    DreamVideoTokenCallback(DreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        DialogHelper.dismissProgress();
        try {
            JSONObject json = (JSONObject) result;
            // A missing "uploadToken" yields an empty string. The upload still starts with it.
            activity.fileKey = json.optString("uploadToken");
            activity.uploadVideoToQiniu();
        } catch (Exception e) {
            e.printStackTrace();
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
