/*
 * Initial action for the non-teacher card row until updateBankCardItem replaces it. With a session
 * and loaded data, it shows the open-account dialog if the account is not opened, and otherwise
 * opens card add under request 20.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class BankCardAction implements Runnable {

    final AccountFragment owner;

    BankCardAction(AccountFragment owner) {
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
        if (!UserCache.getInstance().getValue().isAccountOpened()) {
            owner.showOpenAccountDialog();
        } else {
            final Intent intent = new Intent(owner.activity, BankCardAddActivity.class);
            owner.startActivityForResult(intent, 20);
        }
    }
}
