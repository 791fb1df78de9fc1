/*
 * Writes 女 into the gender field and closes the popup, so one tap both picks the value and
 * dismisses the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class FemaleGenderClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	FemaleGenderClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.etGender.setText("女");
		activity.popupWindow.dismiss();
	}
}
