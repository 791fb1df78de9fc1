/*
 * Forwards the list's load-more callback straight to the owning AssistantActivity's loadFans; that
 * activity reference is its only state.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

class LoadMoreListener implements RefreshForSwipeListView.LoadListener {
    
    final AssistantActivity activity;
    
    LoadMoreListener(AssistantActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoad() {
        activity.loadFans();
    }
    
}
