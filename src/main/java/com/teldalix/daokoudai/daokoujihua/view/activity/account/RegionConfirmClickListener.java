/*
 * Writes the selected province and city, joined by one space, into the hometown field and closes
 * the popup; for example, provinces "A" and "B" give "A B".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

class RegionConfirmClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	RegionConfirmClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.etHometown.setText(activity.selectedProvince + " " + activity.selectedCity);
		activity.popupWindow.dismiss();
	}
}
