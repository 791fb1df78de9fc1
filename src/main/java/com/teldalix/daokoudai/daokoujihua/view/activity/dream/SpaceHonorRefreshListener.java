/*
 * Pull-to-refresh for the honor list. It sets honorPage and honorMaxPage back to 1, then reloads,
 * so the callback replaces the items.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class SpaceHonorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SpaceHonorActivity activity;

    SpaceHonorRefreshListener(SpaceHonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.honorPage = 1;
        activity.honorMaxPage = 1;
        activity.loadHonors();
    }
}
