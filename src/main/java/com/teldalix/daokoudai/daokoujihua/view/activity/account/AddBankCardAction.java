/*
 * Opens the bank card add screen with isBinding set to true, under request 20, so an OK result
 * makes the fragment refetch user info.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class AddBankCardAction implements Runnable {

    final AccountFragment owner;

    AddBankCardAction(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(owner.activity, BankCardAddActivity.class);
        intent.putExtra("isBinding", true);
        owner.startActivityForResult(intent, 20);
    }
}
