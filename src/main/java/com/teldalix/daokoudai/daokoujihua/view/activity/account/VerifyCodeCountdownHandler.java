/*
 * Updates sendCodeButton from the countdown messages posted by VerifyCodeCountdownThread, on the
 * thread this Handler was created on. Message 1 shows the remaining seconds, and message 2
 * restores the send label and re-enables the button.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Handler;
import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.R;

class VerifyCodeCountdownHandler extends Handler {
    final EmailActivity activity;

    VerifyCodeCountdownHandler(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj holds milliseconds as a Long; integer division rounds down, so 2500 is
                // shown as 2.
                this.activity.sendCodeButton.setText(this.activity.getString(R.string.register_remaining_time, Long.valueOf(((Long) msg.obj).longValue() / 1000)));
                return;
            case 2:
                this.activity.sendCodeButton.setText(this.activity.getString(R.string.set_vcode));
                this.activity.sendCodeButton.setEnabled(true);
                return;
            default:
                return;
        }
    }
}
