/*
 * Opens HonorAccountActivity with three extras from the user info: "img" gets the picture path,
 * "balance" the max-amount balance and "honor" the max amount. Nothing happens unless the cached
 * user, the account and its user info are all loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class HonorAccountLaunchTask implements Runnable {
	final AccountFragment presenter;

	HonorAccountLaunchTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null
			|| presenter.userAccount.getUserInfo() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(presenter.activity, HonorAccountActivity.class);
		intent.putExtra("img", presenter.userAccount.getUserInfo().getPicPath());
		// The "balance" key here carries the max-amount balance, not the plain balance that
		// DreamLaunchTask sends.
		intent.putExtra("balance", presenter.userAccount.getUserInfo().getMaxamountBalance());
		intent.putExtra("honor", presenter.userAccount.getUserInfo().getMaxamount());
		presenter.startActivity(intent);
	}
}
