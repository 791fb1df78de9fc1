/*
 * Pull-to-refresh for the record list. It sets page and maxPage back to 1 before loadList, so the
 * callback replaces the items.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class SpaceInterviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SpaceInterviewActivity activity;

    SpaceInterviewRefreshListener(SpaceInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.maxPage = 1;
        activity.loadList();
    }
}
