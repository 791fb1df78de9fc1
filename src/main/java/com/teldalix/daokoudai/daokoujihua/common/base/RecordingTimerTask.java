/*
 * Once-a-second tick for MediaRecorderManager that advances its elapsed count, reports it through
 * the callback and tears recording down at the limit.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import java.util.TimerTask;

class RecordingTimerTask extends TimerTask {
    final MediaRecorderManager manager;

    RecordingTimerTask(MediaRecorderManager manager) {
        this.manager = manager;
    }

    // Ticks once a second; releases everything when the configured length is reached.
    @Override
    public void run() {
        manager.elapsedSeconds++;
        if (manager.callback != null) manager.callback.onProgress(manager.elapsedSeconds);
        // Equality, not >=: elapsedSeconds is 1 after the first tick, so a maxSeconds of 0 or less
        // never finishes.
        if (manager.elapsedSeconds == manager.maxSeconds) {
            manager.releaseAll();
            if (manager.callback != null) manager.callback.onFinished();
        }
    }
}
