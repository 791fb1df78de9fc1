/*
 * Opens AboutUsActivity, using the AboutActivity's own activity field as the intent context and
 * starting it through AboutActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class OpenAboutUsRunnable implements Runnable {
    final AboutActivity activity;

    OpenAboutUsRunnable(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity.activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }
}
