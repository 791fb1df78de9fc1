/*
 * Starts video picking through ImageCropUtil.pickVideo, passing the upload activity's activity
 * field; this listener does nothing with the result itself.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;

class VideoUploadActivityOpenListener implements View.OnClickListener {

    final VideoUploadActivity activity;

    VideoUploadActivityOpenListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageCropUtil.pickVideo(activity.activity);
    }
}
