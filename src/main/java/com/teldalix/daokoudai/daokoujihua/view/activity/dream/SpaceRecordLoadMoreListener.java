/*
 * Load-more hook for the dream record list. It calls loadDreams without resetting pageIndex, so
 * the next page is fetched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class SpaceRecordLoadMoreListener implements RefreshForSwipeListView.LoadListener {

    final SpaceRecordActivity activity;

    SpaceRecordLoadMoreListener(SpaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadDreams();
    }
}
