/*
 * Non-teacher settings row. With a session and loaded data, it opens settings under request 2, so
 * an OK result finishes the host activity and a result of -21 triggers a refetch.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class SettingAction implements Runnable {

    final AccountFragment owner;

    SettingAction(AccountFragment owner) {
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
        intent.setClass(owner.activity, SettingActivity.class);
        // isHide falls back to false when user info has not been parsed.
        intent.putExtra("isHide", owner.userAccount.getUserInfo() != null ?
                owner.userAccount.getUserInfo().isHideRealname()
                : false);
        owner.startActivityForResult(intent, 2);
    }
}
