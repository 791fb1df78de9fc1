package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.core.model.UserSession;

/**
 * Initial bank card action for non-investors until updateBankCardItem replaces it. Without an
 * umpay account it shows the open-account dialog.
 */
class BankCardAction implements Runnable {

    final AccountFragment owner;

    BankCardAction(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (UserSession.getInstance().getValue() == null) {
            return;
        }
        if (owner.userAccount == null) {
            return;
        }
        if (!UserSession.getInstance().getValue().isOpenUmpay()) {
            owner.showOpenAccountDialog();
        } else {
            final Intent intent = new Intent(owner.activity, BankCardAddActivity.class);
            owner.startActivityForResult(intent, 20);
        }
    }
}
