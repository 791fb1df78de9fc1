/*
 * Pull-to-refresh for the recommend screen's teacher list. It resets teacherPage and
 * teacherMaxPage to 1 before loadTeachers, so the first page is fetched again while the student
 * list is untouched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class RecommendSecondaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RecommendActivity activity;

    RecommendSecondaryRefreshListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.teacherPage = 1;
        activity.teacherMaxPage = 1;
        activity.loadTeachers();
    }
}
