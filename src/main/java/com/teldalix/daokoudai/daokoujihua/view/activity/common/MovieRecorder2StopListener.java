/*
 * Stops the activity's recorder view when clicked; it keeps no state of its own and only forwards
 * the call.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class MovieRecorder2StopListener implements View.OnClickListener {
    final MovieRecorder2Activity activity;

    MovieRecorder2StopListener(MovieRecorder2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recorderView.stopRecording();
    }
}
