/*
 * Closes the activity's shared popup window when the bound view is clicked and changes no other
 * state in the activity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final AccountInfoActivity presenter;

	DismissDialogClickListener(AccountInfoActivity presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.popupWindow.dismiss();
	}
}
