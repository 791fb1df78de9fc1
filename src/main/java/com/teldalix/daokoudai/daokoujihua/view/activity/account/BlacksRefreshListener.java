package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.support.v4.widget.SwipeRefreshLayout;

class BlacksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BlacksActivity activity;

    BlacksRefreshListener(BlacksActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh restarts paging; page 1 makes the list callback replace the list instead of
     * appending.
     */
    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.totalPages = 1;
        activity.loadBlacks();
    }
}
