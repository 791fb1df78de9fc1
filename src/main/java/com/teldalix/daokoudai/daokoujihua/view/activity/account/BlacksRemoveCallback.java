/*
 * Handles the reply to a blacklist removal. It shows a toast, drops the row at the stored position
 * and refreshes the activity. The progress dialog closes in onFinish whether the call succeeded or
 * failed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

/**
 * Removes the row at the position captured when the request was made.
 */
class BlacksRemoveCallback extends ResponseCallback {
    final BlacksActivity activity;
    final int position;

    BlacksRemoveCallback(BlacksActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast("已将TA移出黑名单");
        // The position is fixed when the request is made. If the list is reloaded before the reply
        // arrives, a different row may now sit at that index.
        activity.blacksAdapter.removeAt(position);
        activity.refresh();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
