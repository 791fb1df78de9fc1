/*
 * Hands the click to ImageCropUtil.pickVideo with the activity's activity field; choosing and
 * returning the video is left to that utility.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;

class VideoActivityOpenListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoActivityOpenListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageCropUtil.pickVideo(activity.activity);
    }
}
