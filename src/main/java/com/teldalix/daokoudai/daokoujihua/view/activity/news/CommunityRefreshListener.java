/*
 * On a swipe refresh, resets CommunityActivity's page and maxPage to 1 before calling loadFans, so
 * the response lands on page 1 and CommunityListCallback replaces the adapter contents.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 生意圈
 */
class CommunityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CommunityActivity activity;

    CommunityRefreshListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.maxPage = 1;
        activity.loadFans();
    }
}
