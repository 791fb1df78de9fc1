/*
 * Receives the Qiniu completion for the video upload. It closes the progress dialog and logs the
 * key, info and response. On success it stores the response's persistentId and then calls
 * uploadCover to start the next step. On failure it only shows a failure toast and leaves the
 * activity open.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
    final VideoUploadActivity activity;

    VideoUploadCompleteListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String k, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
        DialogHelper.dismissProgress();
        LogUtils.info("up", k + ",\r\n " + info + ",\r\n " + res);
        // uploadedVideoUrl takes the key even when info.isOK() is false.
        activity.uploadedVideoUrl = k;
        if (info.isOK()) {
            activity.uploadedVideoUrl = k;
            try {
                // If persistentId is missing, the JSONException is only printed. uploadedCoverUrl
                // then keeps its earlier value, and uploadCover still runs.
                activity.uploadedCoverUrl = res.getString("persistentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.uploadCover();
            ToastUtils.showToast("视频上传成功！");
        } else {
            ToastUtils.showToast("视频上传失败！");
        }
    }
}
