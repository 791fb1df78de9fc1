/*
 * After the server accepts a code request, tells the user that the code went to their mailbox. It
 * then stores the send time in AppPrefs and starts the resend countdown on EmailActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

class EmailCodeSentCallback extends ResponseCallback {
    final EmailActivity activity;

    EmailCodeSentCallback(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ToastUtils.showToast("验证码已发送到您的邮箱！");
        // The time is saved in epoch milliseconds before the countdown starts.
        AppPrefs.setCodeTime(System.currentTimeMillis());
        this.activity.startCountdown();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
