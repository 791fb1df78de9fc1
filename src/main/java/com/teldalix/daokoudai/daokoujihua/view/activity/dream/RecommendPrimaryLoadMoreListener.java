/*
 * Load-more hook for the recommend screen's student list. Because studentPage is not reset,
 * loadStudents fetches the page after the last one loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class RecommendPrimaryLoadMoreListener implements RefreshForSwipeListView.LoadListener {

    final RecommendActivity activity;

    RecommendPrimaryLoadMoreListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadStudents();
    }
}
