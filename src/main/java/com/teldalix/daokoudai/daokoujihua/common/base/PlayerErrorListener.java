/*
 * Error handler that MediaPlayerManager attaches to the players it creates: it stops and releases
 * the failed player and clears the shared field, so the next play* call builds a new one.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerManager manager;

    PlayerErrorListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // player may already be in the error state
        }
        mediaPlayer.release();
        MediaPlayerManager.setPlayer(null);
        // Returning true marks the error as handled, so the player's completion listener is not
        // called.
        return true;
    }
}
