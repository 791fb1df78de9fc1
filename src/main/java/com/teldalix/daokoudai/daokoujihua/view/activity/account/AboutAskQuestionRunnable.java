/*
 * Opens AskQuestionActivity. The intent's target is built with activity.activity as the context,
 * and the start is issued through the AboutActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class AboutAskQuestionRunnable implements Runnable {
    final AboutActivity activity;

    AboutAskQuestionRunnable(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity.activity, AskQuestionActivity.class);
        activity.startActivity(intent);
    }
}
