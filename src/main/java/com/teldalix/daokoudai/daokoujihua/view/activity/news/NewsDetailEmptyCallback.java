/*
 * Response callback for NewsDetailActivity requests whose result is ignored: onSuccess does
 * nothing, and onFinish only dismisses the progress dialog, leaving the list and its paging as
 * they were.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

/**
 * 消息详情
 */
class NewsDetailEmptyCallback extends ResponseCallback {

    final NewsDetailActivity activity;

    NewsDetailEmptyCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
