/*
 * Creates a fresh capture URI, keeps it in the upload activity's videoUri and passes the same URI
 * to ImageCropUtil.recordVideo, so the field matches where the recording is directed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

class VideoUploadActivityRecordListener implements View.OnClickListener {

    final VideoUploadActivity activity;

    VideoUploadActivityRecordListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoUri = MediaPaths.newCaptureVideoUri();
        ImageCropUtil.recordVideo(activity.activity, activity.videoUri, 0.0F, 20, 30);
    }
}
