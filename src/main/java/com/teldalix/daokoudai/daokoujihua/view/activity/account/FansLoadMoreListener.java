/*
 * Forwards the list's load-more event to the fans activity without touching the page counters, so
 * FansDataCallback appends the reply as the next page.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class FansLoadMoreListener implements RefreshForSwipeListView.LoadListener {
    final FansActivity activity;

    FansLoadMoreListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadFans();
    }
}
