/*
 * Receives pull-to-refresh and load-more events for the invest list; both handlers do nothing, so
 * neither gesture reloads data.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshManager;

class TeacherInvestRefreshListener implements RefreshManager.OnRefreshListener {
    final TeacherInvestActivity activity;

    TeacherInvestRefreshListener(TeacherInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
