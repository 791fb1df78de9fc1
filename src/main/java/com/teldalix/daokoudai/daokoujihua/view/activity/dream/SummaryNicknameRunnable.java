/*
 * Routes the nickname entry on the summary screen. If identity has passed it opens AuthActivity,
 * otherwise NicknameActivity, and both receive the cached user's nickname.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.AuthActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.NicknameActivity;

class SummaryNicknameRunnable implements Runnable {
    final DreamCreateSummaryActivity activity;

    SummaryNicknameRunnable(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // Until dreamStatus has loaded, a tap does nothing and the intent built above is dropped.
        if (this.activity.dreamStatus != null) {
            if (this.activity.dreamStatus.isIdentityPassed()) {
                intent.setClass(this.activity.activity, AuthActivity.class);
                // Both branches read the nickname from UserCache, so the cache must hold a user
                // value by this point.
                intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
            } else {
                intent.setClass(this.activity.activity, NicknameActivity.class);
                intent.putExtra("nickname", UserCache.getInstance().getValue().getNickname());
            }
            this.activity.startActivity(intent);
        }
    }
}
