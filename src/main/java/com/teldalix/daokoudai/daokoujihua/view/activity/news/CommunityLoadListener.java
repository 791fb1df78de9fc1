/*
 * Forwards the list view's load-more event to CommunityActivity.loadFans without touching the page
 * fields, so loading continues from the page value CommunityListCallback last left.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

/**
 * 生意圈
 */
class CommunityLoadListener implements RefreshForSwipeListView.LoadListener {

    final CommunityActivity activity;

    CommunityLoadListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadFans();
    }
}
