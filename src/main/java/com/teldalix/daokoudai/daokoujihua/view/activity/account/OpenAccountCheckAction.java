/*
 * Card-row action used when there is no card or its status is UNVALID. With a session, it shows
 * the open-account dialog if the account is not opened, and otherwise opens card add under request
 * 20. It needs no loaded account data.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class OpenAccountCheckAction implements Runnable {

    final AccountFragment owner;

    OpenAccountCheckAction(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (UserCache.getInstance().getValue() == null) {
            return;
        }
        if (!UserCache.getInstance().getValue().isAccountOpened()) {
            owner.showOpenAccountDialog();
        } else {
            final Intent intent = new Intent(owner.activity, BankCardAddActivity.class);
            owner.startActivityForResult(intent, 20);
        }
    }
}
