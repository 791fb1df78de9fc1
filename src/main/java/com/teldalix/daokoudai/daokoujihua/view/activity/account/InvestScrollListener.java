/*
 * Requests the next page of investments when scrolling comes to rest with the list's last position
 * on screen. onScroll is left empty.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.AbsListView;

class InvestScrollListener implements AbsListView.OnScrollListener {
    final InvestManagerActivity activity;

    InvestScrollListener(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once scrolling stops at the last item
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadInvestList();
        }
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
    }
}
