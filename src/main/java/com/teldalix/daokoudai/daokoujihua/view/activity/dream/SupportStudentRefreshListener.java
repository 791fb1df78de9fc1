/*
 * Connects the pull-to-refresh gesture on SupportStudentActivity to loadSupporters;
 * SupportStudentListCallback.onFinish is where the refreshing spinner is stopped.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class SupportStudentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SupportStudentActivity supportStudentActivity;

    SupportStudentRefreshListener(SupportStudentActivity supportStudentActivity) {
        this.supportStudentActivity = supportStudentActivity;
    }

    @Override
    public void onRefresh() {
        supportStudentActivity.loadSupporters();
    }
}
