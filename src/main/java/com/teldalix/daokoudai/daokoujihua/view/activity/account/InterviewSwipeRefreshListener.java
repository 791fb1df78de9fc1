/*
 * On pull-to-refresh, sets page and totalPages back to 1 and reloads, so InterviewDataCallback
 * replaces the whole candidate list with the first page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

class InterviewSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InterviewActivity activity;

    InterviewSwipeRefreshListener(InterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.totalPages = 1;
        activity.loadPage();
    }
}
