/*
 * Swipe refresh for NewsDetailActivity: setting currentPage and totalPages to 1 before
 * loadMessageDetail makes the next response replace the current list instead of appending to it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 消息详情
 */
class NewsDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewsDetailActivity activity;

    NewsDetailRefreshListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.totalPages = 1;
        activity.loadMessageDetail();
    }
}
