/*
 * Stops the activity's media player through the MediaPlayerManager instance obtained from
 * activity.activity; the progress bar and output file are left as they are.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.base.MediaPlayerManager;

class MovieRecorderDiscardListener implements View.OnClickListener {
    final MovieRecorderActivity activity;

    MovieRecorderDiscardListener(MovieRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerManager.getInstance(activity.activity).stop(activity.mediaPlayer);
    }
}
