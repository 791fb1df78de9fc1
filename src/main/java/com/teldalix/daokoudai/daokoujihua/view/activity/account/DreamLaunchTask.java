/*
 * Opens DreamActivity from the account fragment with two extras: the user's max amount as "fund"
 * and the balance as "balance". Nothing happens unless the cached user, the account and its user
 * info are all present.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class DreamLaunchTask implements Runnable {
	final AccountFragment presenter;

	DreamLaunchTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null
			|| presenter.userAccount.getUserInfo() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(presenter.activity, DreamActivity.class);
		intent.putExtra("fund", presenter.userAccount.getUserInfo().getMaxamount());
		intent.putExtra("balance", presenter.userAccount.getUserInfo().getBalance());
		presenter.startActivity(intent);
	}
}
