/*
 * Receives the end of the video upload from the Qiniu SDK: it closes the progress dialog and logs
 * the key, info and response. On success it records the key and persistentId on the activity and
 * starts the picture upload; otherwise it shows a failure toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

class UploadCompleteHandler implements UpCompletionHandler {

    final DreamCreateContentActivity activity;

    UploadCompleteHandler(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        DialogHelper.dismissProgress();
        LogUtils.log("up", key + ",\r\n " + info + ",\r\n " + response);

        // The key is kept as videoPath and the picture upload starts only when info.isOK() is true.
        // Otherwise only a failure toast is shown.
        if (info.isOK()) {
            activity.videoPath = key;
            try {
                // A missing persistentId is only printed: videoPath is already set and the picture
                // upload still starts.
                activity.persistentId = response.getString("persistentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.uploadPicture();

            ToastUtils.showToast("视频上传成功！");
        } else {
            ToastUtils.showToast("视频上传失败！");
        }
    }
}
