/*
 * Sends the list view's load-more event to RecruitListActivity.loadJobs, continuing from the
 * currentPage value RecruitListCallback left after its last parsed response.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

/**
 * 招募任务
 */
class RecruitListLoadListener implements RefreshForSwipeListView.LoadListener {

    final RecruitListActivity activity;

    RecruitListLoadListener(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadJobs();
    }
}
