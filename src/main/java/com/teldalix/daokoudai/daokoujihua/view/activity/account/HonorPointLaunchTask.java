/*
 * Opens HonorPointActivity with the user's credit as the "credit" extra. It returns early if the
 * cached user, the account or its user info is null.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class HonorPointLaunchTask implements Runnable {
	final AccountFragment presenter;

	HonorPointLaunchTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null
			|| presenter.userAccount.getUserInfo() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(presenter.activity, HonorPointActivity.class);
		intent.putExtra("credit", presenter.userAccount.getUserInfo().getUserCredit());
		presenter.startActivity(intent);
	}
}
