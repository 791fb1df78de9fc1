/*
 * On a swipe refresh, resets the dream page and page count to 1 so loadDreams passes its guard and
 * the response replaces the list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.support.v4.widget.SwipeRefreshLayout;

class DreamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DreamFragment owner;

    DreamRefreshListener(DreamFragment dreamFragment) {
        this.owner = dreamFragment;
    }

    @Override
    public void onRefresh() {
        owner.dreamPage = 1;
        owner.dreamPageCount = 1;
        owner.loadDreams();
    }
}
