/*
 * On pull-to-refresh, sets both fans paging counters to 1 and reloads, so FansDataCallback
 * replaces the whole list with the first page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

class FansSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FansActivity activity;

    FansSwipeRefreshListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.lastPage = 1;
        activity.loadFans();
    }
}
