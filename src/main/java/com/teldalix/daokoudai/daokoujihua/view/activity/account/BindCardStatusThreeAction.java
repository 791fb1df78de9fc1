/*
 * Opens the card bind screen with bind_status 3 and the card. updateBankCardItem chooses it for a
 * bound card whose fast pay is already opened; an OK result under request 20 triggers a refetch.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.model.BankCard;

class BindCardStatusThreeAction implements Runnable {

	final AccountFragment owner;
	final BankCard bankCard;

	BindCardStatusThreeAction(AccountFragment owner, BankCard bankCard) {
		this.owner = owner;
		this.bankCard = bankCard;
	}

	@Override
	public void run() {
		final Intent intent = new Intent(owner.activity, BankCardBindActivity.class);
		intent.putExtra("bind_status", 3);
		intent.putExtra("bank_card", bankCard);
		owner.startActivityForResult(intent, 20);
	}
}
