/*
 * On click, only dismisses the activity's shared popup window; no field, flag or selection in the
 * activity changes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
	final AccountInfoActivity activity;

	DismissPopupClickListener2(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
