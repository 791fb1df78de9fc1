/*
 * Maps the list view's load-more event to NewsDetailActivity.loadMessageDetail, reusing
 * currentPage as NewsDetailMessageCallback left it after incrementing it per parsed page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

/**
 * 消息详情
 */
class NewsDetailLoadListener implements RefreshForSwipeListView.LoadListener {

    final NewsDetailActivity activity;

    NewsDetailLoadListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadMessageDetail();
    }
}
