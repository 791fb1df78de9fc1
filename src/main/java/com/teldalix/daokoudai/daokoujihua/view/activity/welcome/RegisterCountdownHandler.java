/*
 * Shows the register screen's send-code countdown. Message 1 shows the seconds left, and message 2
 * restores the label and re-enables the view.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.os.Handler;
import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.R;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // message.obj must be a Long in milliseconds. For example, 30000 shows as 30, and
                // 999 rounds down to 0.
                this.activity.sendCodeView.setText(this.activity.getString(R.string.register_remaining_time, (Long) message.obj / 1000));
                return;
            case 2:
                this.activity.sendCodeView.setText(this.activity.getString(R.string.set_vcode));
                this.activity.sendCodeView.setEnabled(true);
                return;
            default:
                return;
        }
    }
}
