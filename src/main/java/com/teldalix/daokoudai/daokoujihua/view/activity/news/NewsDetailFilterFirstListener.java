/*
 * Dismisses NewsDetailActivity's popup first and then calls submitDecision with 0; the second and
 * third filter listeners differ only in passing 1 and 2.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.view.View;

/**
 * 消息详情
 */
class NewsDetailFilterFirstListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailFilterFirstListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.submitDecision(0);
    }
}
