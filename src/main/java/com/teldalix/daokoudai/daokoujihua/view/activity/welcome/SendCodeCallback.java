/*
 * Handles a successful send-code request for registration. It tells the user the code was sent and
 * starts the resend countdown.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

class SendCodeCallback extends ResponseCallback {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.showToast("验证码已发送到您的手机！");
        // The send time is saved in preferences before startCountdown is called. onFinish is not
        // overridden here, so the base class handles the end of the request.
        AppPrefs.setCodeTime(System.currentTimeMillis());
        this.activity.startCountdown();
    }
}
