/*
 * Opens the about screen from the account fragment, but only after the cached user and the
 * fragment's account data have both loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class AboutLaunchTask implements Runnable {
	final AccountFragment presenter;

	AboutLaunchTask(AccountFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		// If either value is still null, the tap is dropped silently and is not retried.
		if (UserCache.getInstance().getValue() == null || presenter.userAccount == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(presenter.activity, AboutActivity.class);
		presenter.startActivity(intent);
	}
}
