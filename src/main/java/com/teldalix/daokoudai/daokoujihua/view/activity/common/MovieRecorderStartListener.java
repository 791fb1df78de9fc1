/*
 * On each click, points the recorder view at a new output file and starts recording with progress
 * reporting.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;

class MovieRecorderStartListener implements View.OnClickListener {
    final MovieRecorderActivity activity;

    MovieRecorderStartListener(MovieRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The file is set before recording starts, so the recording and later getOutputFile calls
        // for playback both use it.
        activity.recorderView.setOutputFile(MediaRecorderManager.createOutputFile());
        activity.recorderView.startRecording(new MovieRecorderProgressListener(this));
    }
}
