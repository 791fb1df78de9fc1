package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class MovieRecorder2PlayPauseListener implements View.OnClickListener {
    final MovieRecorder2Activity activity;

    MovieRecorder2PlayPauseListener(MovieRecorder2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click toggles: pauses while playing, otherwise resumes from the player's current
        // position once playback has been prepared; before that the click does nothing.
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        } else if (activity.prepared) {
            activity.mediaPlayer.start();
        }
    }
}
