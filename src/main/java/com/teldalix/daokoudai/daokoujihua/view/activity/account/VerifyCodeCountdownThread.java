package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Message;

class VerifyCodeCountdownThread extends Thread {
    final EmailActivity activity;
    final long remainingMillis;

    VerifyCodeCountdownThread(EmailActivity activity, long remaining) {
        this.activity = activity;
        this.remainingMillis = remaining;
    }

    // Posts a tick every second while active, then a final message once the time is used up
    @Override
    public void run() {
        long remaining = this.remainingMillis;
        while (remaining >= 0 && this.activity.canSendCode) {
            Message.obtain(this.activity.countdownHandler, 1, Long.valueOf(remaining)).sendToTarget();
            remaining -= 1000;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // Example: 2500 ms ticks at 2500, 1500 and 500, then ends at -500 and sends 2. If canSendCode
        // turns false while time remains, 2 is never sent.
        if (remaining <= 0) {
            Message.obtain(this.activity.countdownHandler, 2, Long.valueOf(remaining)).sendToTarget();
        }
    }
}
