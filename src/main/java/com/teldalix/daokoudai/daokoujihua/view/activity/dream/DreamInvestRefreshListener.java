/*
 * Pull-to-refresh handler that reloads the invest screen by calling loadDreamDetail on the
 * DreamInvestActivity it was built with.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class DreamInvestRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DreamInvestActivity activity;

    DreamInvestRefreshListener(DreamInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDreamDetail();
    }
}
