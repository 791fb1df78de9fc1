/*
 * Load-more hook for the honor list. It calls loadHonors without resetting honorPage, so the next
 * page is fetched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class SpaceHonorLoadMoreListener implements RefreshForSwipeListView.LoadListener {

    final SpaceHonorActivity activity;

    SpaceHonorLoadMoreListener(SpaceHonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadHonors();
    }
}
