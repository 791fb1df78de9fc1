/*
 * Passes each click straight to the activity's startPlayback, so that method decides what
 * preparing involves, not this listener.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class MovieRecorder2PrepareListener implements View.OnClickListener {
    final MovieRecorder2Activity activity;

    MovieRecorder2PrepareListener(MovieRecorder2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPlayback();
    }
}
