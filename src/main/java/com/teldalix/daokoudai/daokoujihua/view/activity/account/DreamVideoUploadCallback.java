/*
 * Handles the reply to the final video submission. It shows a success toast, sets RESULT_OK so the
 * calling screen can react, and finishes. onFinish dismisses the progress dialog after either
 * outcome.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class DreamVideoUploadCallback extends ResponseCallback {
    final DreamVideoActivity activity;

    DreamVideoUploadCallback(DreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast("视频上传成功！");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
