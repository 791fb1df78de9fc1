/*
 * Plays back the file the recorder view last wrote: its absolute path and the activity's surface
 * view go to MediaPlayerManager, which first prepares the activity's media player and then starts
 * it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaPlayerManager;

class MovieRecorderSaveListener implements View.OnClickListener {
    final MovieRecorderActivity activity;

    MovieRecorderSaveListener(MovieRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String outputFilepath = activity.recorderView.getOutputFile().getAbsolutePath();
        MediaPlayerManager.getInstance(activity.activity).prepareVideo(activity.mediaPlayer, outputFilepath, activity.surfaceView);
        MediaPlayerManager.getInstance(activity.activity).play(activity.mediaPlayer);
    }
}
