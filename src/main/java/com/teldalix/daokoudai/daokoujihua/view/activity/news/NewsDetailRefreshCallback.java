/*
 * After a request succeeds, resets NewsDetailActivity's currentPage and totalPages to 1 and
 * reloads, so NewsDetailMessageCallback replaces the adapter contents with page 1; onFinish only
 * hides the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

/**
 * 消息详情
 */
class NewsDetailRefreshCallback extends ResponseCallback {

    final NewsDetailActivity activity;

    NewsDetailRefreshCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.currentPage = 1;
        activity.totalPages = 1;
        activity.loadMessageDetail();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
