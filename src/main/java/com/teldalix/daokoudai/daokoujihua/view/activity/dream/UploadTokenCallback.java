/*
 * First step of the video upload: stores the response's "uploadToken" as the activity's videoKey
 * and starts uploadVideo. An exception in that step, or an error passed to shouldInterceptError,
 * shows the failure toast, and onFinish closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class UploadTokenCallback extends ResponseCallback {

    final DreamCreateContentActivity activity;

    UploadTokenCallback(DreamCreateContentActivity dreamCreateContentActivity) {
        activity = dreamCreateContentActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            activity.videoKey = ((JSONObject) result).optString("uploadToken");
            activity.uploadVideo();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("视频上传失败！");
        }
    }

    @Override
    public boolean shouldInterceptError(String message) {
        ToastUtils.showToast("视频上传失败！");
        // Shows the toast but leaves the decision on intercepting the error to the base class.
        return super.shouldInterceptError(message);
    }

    @Override
    public void onFinish(boolean successfully) {
        DialogHelper.dismissProgress();
    }

}
