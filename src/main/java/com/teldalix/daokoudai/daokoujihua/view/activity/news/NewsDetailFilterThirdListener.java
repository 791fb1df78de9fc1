/*
 * Closes the popup before calling submitDecision with 2, the same dismiss-then-submit order the
 * other filter listeners use with 0 and 1.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.view.View;

/**
 * 消息详情
 */
class NewsDetailFilterThirdListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailFilterThirdListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.submitDecision(2);
    }
}
