/*
 * On pull-to-refresh, sets page and totalPages back to 1 and reloads, so HonorRecordDataCallback
 * replaces the whole record list with the first page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

class HonorRecordSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HonorRecordActivity activity;

    HonorRecordSwipeRefreshListener(HonorRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.totalPages = 1;
        activity.loadPage();
    }
}
