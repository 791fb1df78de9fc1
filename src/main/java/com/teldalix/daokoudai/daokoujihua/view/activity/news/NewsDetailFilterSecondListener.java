/*
 * Closes the popup, then submits decision value 1 through NewsDetailActivity.submitDecision; the
 * sibling listeners pass 0 and 2 in the same order of steps.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.view.View;

/**
 * 消息详情
 */
class NewsDetailFilterSecondListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailFilterSecondListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.submitDecision(1);
    }
}
