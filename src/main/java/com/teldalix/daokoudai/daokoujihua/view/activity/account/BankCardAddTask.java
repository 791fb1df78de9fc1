/*
 * Opens the add-bank-card screen from the account fragment once the user data is loaded. Users
 * whose account is not yet opened are sent to the open-account dialog instead.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class BankCardAddTask implements Runnable {
	final AccountFragment presenter;

	BankCardAddTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null) {
			return;
		}
		if (!UserCache.getInstance().getValue().isAccountOpened()) {
			presenter.showOpenAccountDialog();
			return;
		}
		Intent intent = new Intent(presenter.activity, BankCardAddActivity.class);
		// Request code 20 identifies this launch when its result comes back to the fragment.
		presenter.startActivityForResult(intent, 20);
	}
}
