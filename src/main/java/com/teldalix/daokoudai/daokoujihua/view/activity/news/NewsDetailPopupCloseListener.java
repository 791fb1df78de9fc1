/*
 * On click, dismisses NewsDetailActivity's popup window and nothing more; no decision is submitted
 * and the list is not reloaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.view.View;

/**
 * 消息详情
 */
class NewsDetailPopupCloseListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailPopupCloseListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
