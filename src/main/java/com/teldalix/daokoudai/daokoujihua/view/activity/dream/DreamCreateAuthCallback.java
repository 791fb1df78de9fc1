/*
 * Handles the reply to the identity-document upload started by DreamCreateAuthActivity. On success
 * it shows a toast, locks the form and sets RESULT_OK. On error it shows a toast and then defers
 * to the base error handling. When the request finishes it closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class DreamCreateAuthCallback extends ResponseCallback {
    final DreamCreateAuthActivity activity;

    DreamCreateAuthCallback(DreamCreateAuthActivity dreamCreateAuthActivity) {
        this.activity = dreamCreateAuthActivity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast("身份资料上传成功！");
        ((Button) ViewUtils.findViewCached(this.activity.getContentView(), R.id.bt_submit)).setEnabled(false);
        ((TextView) ViewUtils.findViewCached(this.activity.getContentView(), R.id.tv_cover)).setVisibility(View.VISIBLE);
        // The lines above disable bt_submit and show the tv_cover overlay, so the upload cannot be
        // sent a second time. RESULT_OK tells the launching screen that the upload went through.
        this.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean shouldInterceptError(String errorMessage) {
        ToastUtils.showToast("身份资料上传失败！");
        // The toast appears first, and the base class's return value is passed back unchanged, so
        // ResponseCallback decides whether the error is intercepted.
        return super.shouldInterceptError(errorMessage);
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
