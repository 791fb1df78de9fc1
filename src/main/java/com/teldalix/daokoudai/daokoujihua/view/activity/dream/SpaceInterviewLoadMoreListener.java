/*
 * Load-more hook for the record list. It calls loadList without resetting page, so the next page
 * is fetched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class SpaceInterviewLoadMoreListener implements RefreshForSwipeListView.LoadListener {

    final SpaceInterviewActivity activity;

    SpaceInterviewLoadMoreListener(SpaceInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadList();
    }
}
