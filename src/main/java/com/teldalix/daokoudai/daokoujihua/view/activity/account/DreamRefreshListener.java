/*
 * Pull-to-refresh resets both counters to 1, so the next reply replaces the dream list instead of
 * appending to it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

class DreamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DreamActivity activity;

    DreamRefreshListener(DreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.pageCount = 1;
        activity.loadDreamList();
    }
}
