/*
 * On swipe refresh, resets NewsTabFragment's pageNo and totalPages to 1, so loadMessages passes
 * its page guard and fetches the first page again.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewsTabFragment fragment;

    NewsTabRefreshListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageNo = 1;
        fragment.totalPages = 1;
        fragment.loadMessages();
    }
}
