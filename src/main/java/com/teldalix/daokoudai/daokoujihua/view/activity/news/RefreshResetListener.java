/*
 * Handles pull-to-refresh for AssistantActivity by setting its page and maxPage fields back to 1
 * and then calling loadFans, so that call starts from the reset counters.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshResetListener implements SwipeRefreshLayout.OnRefreshListener {
    
    final AssistantActivity activity;
    
    RefreshResetListener(AssistantActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.maxPage = 1;
        activity.loadFans();
    }
}
