/*
 * Stores a new capture URI in the activity's videoUri before starting video recording with it, so
 * the field holds the same location the recording is given.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

class VideoActivityRecordListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoActivityRecordListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.videoUri = MediaPaths.newCaptureVideoUri();
        ImageCropUtil.recordVideo(activity.activity, activity.videoUri, 0.0F, 20, 30);
    }
}
