/*
 * Load-more hook for the recommend screen's teacher list. Because teacherPage is not reset,
 * loadTeachers fetches the page after the last one loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class RecommendSecondaryLoadMoreListener implements RefreshForSwipeListView.LoadListener {

    final RecommendActivity activity;

    RecommendSecondaryLoadMoreListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadTeachers();
    }
}
