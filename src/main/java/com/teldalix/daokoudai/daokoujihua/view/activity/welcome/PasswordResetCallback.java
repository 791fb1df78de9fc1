/*
 * Completes the password-reset request. Success shows a confirmation toast and closes the recovery
 * screen, failure shows a failure toast, and the progress dialog is dismissed when the request
 * ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class PasswordResetCallback extends ResponseCallback {
    final FindPswActivity activity;

    PasswordResetCallback(FindPswActivity findPswActivity) {
        this.activity = findPswActivity;
    }

    @Override
    public void onFinish(boolean z) {
        DialogHelper.dismissProgress();
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.showToast("密码找回成功！");
        this.activity.finish();
    }

    @Override
    public boolean shouldInterceptError(String str) {
        ToastUtils.showToast("密码重置失败！");
        // The toast is added on top of the base class handling, and the base class's return value
        // is passed through unchanged.
        return super.shouldInterceptError(str);
    }
}
