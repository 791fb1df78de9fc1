/*
 * Receives the result of the dream video upload. On success it stores the key as the video path
 * and reads persistentId from the reply, which becomes an empty string when absent, then starts
 * the cover picture upload. On failure it only shows a toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

import org.json.JSONObject;

class DreamVideoQiniuCompleteListener implements UpCompletionHandler {
    final DreamVideoActivity activity;

    DreamVideoQiniuCompleteListener(DreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        DialogHelper.dismissProgress();
        // The reply body is read only on success, because it may be absent when the upload fails.
        if (info.isOK()) {
            activity.videoPath = key;
            activity.persistentId = res.optString("persistentId");
            activity.uploadCoverPicture();
        } else {
            ToastUtils.showToast("视频上传失败！");
        }
    }
}
