/*
 * Resumes playback when the activity's surface is created and a saved position above zero is
 * pending; the other two callbacks do nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.SurfaceHolder;

class MovieRecorder2SurfaceCallback implements SurfaceHolder.Callback {
    final MovieRecorder2Activity activity;

    MovieRecorder2SurfaceCallback(MovieRecorder2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.playPosition > 0) {
            try {
                activity.startPlayback();
                activity.mediaPlayer.seekTo(activity.playPosition);
                // Clearing the position after seeking means a later surface creation starts
                // nothing; if a step throws, the value is kept.
                activity.playPosition = 0;
            } catch (Exception e) {
                // playback errors are ignored
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
