/*
 * Routes the list view's load-more event to NewsTabFragment.loadMessages, which requests pageNo or
 * returns early once pageNo exceeds totalPages.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class NewsTabLoadListener implements RefreshForSwipeListView.LoadListener {

    final NewsTabFragment fragment;

    NewsTabLoadListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.loadMessages();
    }
}
