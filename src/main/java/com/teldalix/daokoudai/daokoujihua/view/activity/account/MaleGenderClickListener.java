/*
 * Writes 男 into the gender field and closes the popup, so one tap both picks the value and
 * dismisses the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class MaleGenderClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	MaleGenderClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.etGender.setText("男");
		activity.popupWindow.dismiss();
	}
}
