/*
 * Starts recording on a click with a null callback, so no progress is reported, and no new output
 * file is chosen first.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class MovieRecorder2StartListener implements View.OnClickListener {
    final MovieRecorder2Activity activity;

    MovieRecorder2StartListener(MovieRecorder2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recorderView.startRecording(null);
    }
}
