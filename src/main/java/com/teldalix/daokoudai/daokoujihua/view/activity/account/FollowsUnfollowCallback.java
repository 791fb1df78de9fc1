/*
 * Handles the reply to unfollowing a user. On success it shows a toast and removes that user's row
 * from the follows list. On every finish it closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class FollowsUnfollowCallback extends ResponseCallback {
    final FollowsActivity activity;
    /**
     * This is the row index captured when the request was sent. It is removed without a reload, so
     * the rows must not shift before the reply arrives.
     */
    final int             position;

    FollowsUnfollowCallback(FollowsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.showToast("您已取消关注TA");
        activity.adapter.removeAt(position);
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
