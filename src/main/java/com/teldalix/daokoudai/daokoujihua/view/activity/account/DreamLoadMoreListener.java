/*
 * Loads the next dream page when the list view signals that it has scrolled to its end.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class DreamLoadMoreListener implements RefreshForSwipeListView.LoadListener {
    final DreamActivity activity;

    DreamLoadMoreListener(DreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadDreamList();
    }
}
