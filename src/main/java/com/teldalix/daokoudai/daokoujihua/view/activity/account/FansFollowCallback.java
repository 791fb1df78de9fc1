/*
 * Handles the reply to following a fan. On success it shows a toast and reloads the fans list from
 * its first page. It closes the progress dialog on every finish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class FansFollowCallback extends ResponseCallback {
    final FansActivity activity;

    FansFollowCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast("您关注TA");
        // Both counters are reset before loadFans, so FansDataCallback treats the reply as page 1
        // and replaces the list.
        activity.page = 1;
        activity.lastPage = 1;
        activity.loadFans();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
