/*
 * Handles the server reply for the cover upload, which is the last step of the video upload. A
 * non-empty "url" returns RESULT_OK with the video key, both local paths, the image URL and the
 * persistent id. An empty url, an unreadable reply or a network error returns -24 and finishes the
 * activity. Both failure paths show a failure toast, but only when the URIs they check are set.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class VideoUploadResultCallback extends ResponseCallback {
    final VideoUploadActivity activity;

    VideoUploadResultCallback(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            String url = json.getString("url");
            if (!TextUtils.isEmpty(url)) {
                ToastUtils.showToast("视频上传成功！");
                Intent intent = new Intent();
                // video_url carries the Qiniu key that VideoUploadCompleteListener stored.
                // persistent_id carries the persistentId value it read from the Qiniu response.
                intent.putExtra("video_url", activity.uploadedVideoUrl);
                intent.putExtra("video_path", activity.videoUri.getPath());
                intent.putExtra("img_url", url);
                intent.putExtra("img_path", activity.coverUri.getPath());
                intent.putExtra("persistent_id", activity.uploadedCoverUrl);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.showToast("视频上传失败！");
                Intent intent = new Intent();
                // The -24 intent gets the local paths only when coverUri is set; otherwise the
                // caller receives an empty intent.
                if (activity.coverUri != null) {
                    intent.putExtra("video_path", activity.videoUri.getPath());
                    intent.putExtra("img_path", activity.coverUri.getPath());
                    activity.setIntent(intent);
                }
                activity.setResult(-24, intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing url key or a reply that is not a JSONObject lands here. The caller gets
            // -24 with an empty intent, and no toast is shown.
            activity.setResult(-24, new Intent());
            activity.finish();
        }
    }

    @Override
    public boolean shouldInterceptError(String error) {
        Intent intent = new Intent();
        // This path needs both URIs to be set before it shows the toast and attaches the paths. If
        // either is null, the caller still gets -24, but with an empty intent.
        if (activity.coverUri != null && activity.videoUri != null) {
            ToastUtils.showToast("视频上传失败！");
            intent.putExtra("video_path", activity.videoUri.getPath());
            intent.putExtra("img_path", activity.coverUri.getPath());
            activity.setIntent(intent);
        }
        activity.setResult(-24, intent);
        activity.finish();
        return super.shouldInterceptError(error);
    }

    @Override
    public void onFinish(boolean success) {
    }
}
