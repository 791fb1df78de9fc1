/*
 * Background loop that posts one tick per second to the activity's handler while the activity is
 * active, then posts a final message.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.os.Message;

class CountdownThread extends Thread {
    final FindPswActivity activity;
    final long startMillis;

    CountdownThread(FindPswActivity findPswActivity, long j) {
        this.activity = findPswActivity;
        this.startMillis = j;
    }

    @Override
    public void run() {
        long j = this.startMillis;
        while (j >= 0 && this.activity.active) {
            Message.obtain(this.activity.handler, 1, Long.valueOf(j)).sendToTarget();
            j -= 1000;
            try {
                sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // This is skipped when the activity went inactive with time left. For example, a start of
        // 2500 ticks at 2500, 1500 and 500; j then becomes -500, so message 2 restores the button.
        if (j <= 0) {
            Message.obtain(this.activity.handler, 2, Long.valueOf(j)).sendToTarget();
        }
    }
}
