/*
 * Forwards the list's load-more event to the fragment, which requests the next dream page unless
 * every page is already loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class DreamLoadListener implements RefreshForSwipeListView.LoadListener {

    final DreamFragment owner;

    DreamLoadListener(DreamFragment dreamFragment) {
        this.owner = dreamFragment;
    }

    @Override
    public void onLoad() {
        owner.loadDreams();
    }
}
