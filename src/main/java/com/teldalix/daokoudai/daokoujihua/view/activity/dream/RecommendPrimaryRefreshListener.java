/*
 * Pull-to-refresh for the recommend screen's student list. It resets studentPage and
 * studentMaxPage to 1 before loadStudents, so the first page is fetched again while the teacher
 * list is untouched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class RecommendPrimaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RecommendActivity activity;

    RecommendPrimaryRefreshListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.studentPage = 1;
        activity.studentMaxPage = 1;
        activity.loadStudents();
    }
}
