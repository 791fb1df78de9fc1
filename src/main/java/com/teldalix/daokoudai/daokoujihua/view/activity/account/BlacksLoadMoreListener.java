/*
 * Loads the next blacklist page when the list view signals that it has scrolled to the end.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class BlacksLoadMoreListener implements RefreshForSwipeListView.LoadListener {
    final BlacksActivity activity;

    BlacksLoadMoreListener(BlacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadBlacks();
    }
}
