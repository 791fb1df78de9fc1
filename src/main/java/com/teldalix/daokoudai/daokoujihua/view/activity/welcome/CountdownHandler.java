/*
 * Turns countdown messages into text on the verification-code button of the password-recovery
 * screen. It runs on the looper of the thread that created it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.os.Handler;
import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.R;

class CountdownHandler extends Handler {
    final FindPswActivity activity;

    CountdownHandler(FindPswActivity findPswActivity) {
        this.activity = findPswActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Message 1 carries the milliseconds left as a Long, and integer division turns
                // them into whole seconds. For example, 59000 shows as 59 and 999 shows as 0.
                this.activity.codeButton.setText(this.activity.getString(R.string.register_remaining_time, (Long) message.obj / 1000));
                return;
            case 2:
                this.activity.codeButton.setText(this.activity.getString(R.string.set_vcode));
                this.activity.codeButton.setEnabled(true);
                return;
            default:
                return;
        }
    }
}
