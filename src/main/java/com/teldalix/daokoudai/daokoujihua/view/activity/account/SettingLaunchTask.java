/*
 * Opens SettingActivity for result with request code 2 once the cached user and the account are
 * loaded. It passes whether the real name is hidden.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class SettingLaunchTask implements Runnable {
	final AccountFragment presenter;

	SettingLaunchTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(presenter.activity, SettingActivity.class);
		// A null user info sends false instead of throwing, so the screen still opens.
		intent.putExtra("isHide", presenter.userAccount.getUserInfo() != null ? presenter.userAccount.getUserInfo().isHideRealname() : false);
		presenter.startActivityForResult(intent, 2);
	}
}
