/*
 * Forwards the list's load-more event to the follows activity without touching the page counters,
 * so FollowsDataCallback appends the reply as the next page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class FollowsLoadMoreListener implements RefreshForSwipeListView.LoadListener {
    final FollowsActivity activity;

    FollowsLoadMoreListener(FollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadFollows();
    }
}
