/*
 * Mirrors recording progress onto the activity's progress bar, which it reaches through the start
 * listener that created it, and returns the bar to zero when recording finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaRecorderManager;

class MovieRecorderProgressListener implements MediaRecorderManager.RecorderCallback {

    final MovieRecorderStartListener owner;

    MovieRecorderProgressListener(MovieRecorderStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Object... objects) {
        // The first argument must be an Integer.
        owner.activity.progressBar.setProgress((Integer) objects[0]);
    }

    @Override
    public void onFinished() {
        owner.activity.progressBar.setProgress(0);
    }
}
