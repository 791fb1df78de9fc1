/*
 * Handles the password-recovery send-code response. It keeps the returned code on the activity,
 * records the send time, starts the countdown and remembers which phone number the code went to.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback extends ResponseCallback {
    final FindPswActivity activity;
    final String phone;

    VerifyCodeCallback(FindPswActivity findPswActivity, String str) {
        this.activity = findPswActivity;
        this.phone = str;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            // If verifyCode is missing, the exception is only printed and the rest still runs, so
            // the previous code stays in place.
            this.activity.verifyCode = ((JSONObject) obj).getString("verifyCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast("验证码已发送到您的手机！");
        AppPrefs.setCodeTime(System.currentTimeMillis());
        this.activity.startCountdown();
        // mobile is set last, after the countdown has already started.
        this.activity.mobile = this.phone;
    }
}
