/*
 * After a follow succeeds on a student's space, sets result code -11 for the caller, reloads the
 * user home data and shows a toast. The progress dialog closes on finish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class SpaceStudentFollowCallback extends ResponseCallback {

    final SpaceStudentActivity activity;

    SpaceStudentFollowCallback(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The caller receives -11 as this screen's result when it closes.
        activity.setResult(-11);
        activity.loadUserHome();
        ToastUtils.showToast("您关注TA");
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
