/*
 * Pull-to-refresh for the dream record list. It sets pageIndex and totalPages back to 1 before
 * loadDreams, so the callback replaces the items.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class SpaceRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SpaceRecordActivity activity;

    SpaceRecordRefreshListener(SpaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.totalPages = 1;
        activity.loadDreams();
    }
}
