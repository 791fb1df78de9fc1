/*
 * When the activity's surface is created while a saved playback position above zero is pending,
 * replays the recorder's output file on that surface and seeks to the position; the other
 * callbacks do nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.SurfaceHolder;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaPlayerManager;

class MovieRecorderSurfaceCallback implements SurfaceHolder.Callback {
    final MovieRecorderActivity activity;

    MovieRecorderSurfaceCallback(MovieRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.playPosition > 0) {
            try {
                String outputFilepath = activity.recorderView.getOutputFile().getAbsolutePath();
                MediaPlayerManager.getInstance(activity.activity).prepareVideo(activity.mediaPlayer, outputFilepath, activity.surfaceView);
                MediaPlayerManager.getInstance(activity.activity).play(activity.mediaPlayer);
                MediaPlayerManager.getInstance(activity.activity).seekTo(activity.playPosition);
                // The position is reset after a successful seek so a later surface creation does
                // not replay; if an earlier step throws, the exception is swallowed and the
                // position stays pending.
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
