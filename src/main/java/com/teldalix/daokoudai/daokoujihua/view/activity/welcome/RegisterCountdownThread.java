/*
 * Posts a once-per-second countdown to the register screen's handler until the time runs out or
 * the activity stops being active.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.os.Message;

class RegisterCountdownThread extends Thread {
    final RegisterActivity activity;
    final long startMillis;

    RegisterCountdownThread(RegisterActivity registerActivity, long j) {
        this.activity = registerActivity;
        this.startMillis = j;
    }

    @Override
    public void run() {
        long j = this.startMillis;
        while (j >= 0 && this.activity.active) {
            Message.obtain(this.activity.handler, 1, Long.valueOf(j)).sendToTarget();
            j -= 1000;
            try {
                // An interrupt only cuts this sleep short, and the loop carries on with the next
                // tick.
                sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // The final message is sent only if the loop ran down to the end. If active turned false
        // with time left, j stays positive and no message 2 is sent.
        if (j <= 0) {
            Message.obtain(this.activity.handler, 2, Long.valueOf(j)).sendToTarget();
        }
    }
}
