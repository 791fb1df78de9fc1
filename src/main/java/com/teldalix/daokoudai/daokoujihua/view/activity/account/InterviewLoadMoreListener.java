/*
 * Forwards the list's load-more event to the interview activity without touching the page
 * counters, so InterviewDataCallback appends the reply as the next page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class InterviewLoadMoreListener implements RefreshForSwipeListView.LoadListener {
    final InterviewActivity activity;

    InterviewLoadMoreListener(InterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadPage();
    }
}
