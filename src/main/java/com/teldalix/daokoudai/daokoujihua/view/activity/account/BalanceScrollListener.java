/*
 * Calls BalanceUsableActivity.loadRecords when the list stops scrolling with its last item
 * visible.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.AbsListView;

class BalanceScrollListener implements AbsListView.OnScrollListener {

    final BalanceUsableActivity activity;

    BalanceScrollListener(BalanceUsableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items, getCount() - 1 is 19. Loading fires only when position 19 is the last
        // visible row and scrolling has settled to idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadRecords();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
