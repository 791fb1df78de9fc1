/*
 * Runs after the profile save succeeds. It marks the activity result OK, fetches the user info
 * again, stores the trimmed nickname in AppPrefs and has UserCache clear and refetch. The progress
 * dialog is dismissed when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class SaveAccountCallback extends ResponseCallback {
	final AccountInfoActivity activity;

	SaveAccountCallback(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {

		activity.setResult(Activity.RESULT_OK);
		activity.fetchUserInfo();
		// The nickname is trimmed, so leading or trailing spaces typed by the user are not stored.
		AppPrefs.setUserName(activity.etNickname.getText().toString().trim());
		UserCache.getInstance().clearAndFetch();
	}

	@Override
	public void onFinish(boolean isSuccess) {
		DialogHelper.dismissProgress();
	}
}
