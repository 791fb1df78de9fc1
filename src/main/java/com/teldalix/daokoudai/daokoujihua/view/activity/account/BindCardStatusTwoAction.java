/*
 * Opens the card bind screen with bind_status 2 and the card. updateBankCardItem chooses it for a
 * bound card that supports fast pay but has not opened it; an OK result under request 20 triggers
 * a refetch.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.model.BankCard;

class BindCardStatusTwoAction implements Runnable {

	final AccountFragment owner;
	final BankCard bankCard;

	BindCardStatusTwoAction(AccountFragment owner, BankCard bankCard) {
		this.owner = owner;
		this.bankCard = bankCard;
	}

	@Override
	public void run() {
		final Intent intent = new Intent(owner.activity, BankCardBindActivity.class);
		intent.putExtra("bind_status", 2);
		intent.putExtra("bank_card", bankCard);
		owner.startActivityForResult(intent, 20);
	}
}
