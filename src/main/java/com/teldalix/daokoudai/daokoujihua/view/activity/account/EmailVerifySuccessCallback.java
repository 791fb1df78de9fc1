/*
 * On successful email verification, shows a success toast, hides the ll_code row and disables both
 * bt_submit and codeEdit. It then marks the result RESULT_OK without finishing the activity.
 * onFinish closes the progress dialog whatever the outcome.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.app.Activity;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class EmailVerifySuccessCallback extends ResponseCallback {
    final EmailActivity activity;

    EmailVerifySuccessCallback(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ToastUtils.showToast("认证成功！");
        // Both views are looked up through ViewUtils.findViewCached on the activity's content
        // view, not through findViewById.
        ViewUtils.findViewCached(this.activity.getContentView(), R.id.ll_code).setVisibility(View.GONE);
        ViewUtils.findViewCached(this.activity.getContentView(), R.id.bt_submit).setEnabled(false);
        this.activity.codeEdit.setEnabled(false);
        // The activity stays open here, so the caller receives RESULT_OK only once the user leaves
        // this screen.
        this.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
