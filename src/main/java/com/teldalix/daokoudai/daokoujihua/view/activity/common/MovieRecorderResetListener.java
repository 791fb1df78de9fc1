/*
 * Returns the progress bar to zero and then stops the recorder view; the output file set by the
 * start listener is left unchanged.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class MovieRecorderResetListener implements View.OnClickListener {
    final MovieRecorderActivity activity;

    MovieRecorderResetListener(MovieRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setProgress(0);
        activity.recorderView.stopRecording();
    }
}
