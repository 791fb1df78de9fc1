/*
 * Menu action for the about row: it opens the about screen only when the user cache holds a
 * session value and the owning fragment has loaded its account data, and otherwise the tap does
 * nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class AboutAction implements Runnable {

    final AccountFragment owner;

    AboutAction(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (UserCache.getInstance().getValue() == null) {
            return;
        }
        if (owner.userAccount == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setClass(owner.activity, AboutActivity.class);
        owner.startActivity(intent);
    }
}
