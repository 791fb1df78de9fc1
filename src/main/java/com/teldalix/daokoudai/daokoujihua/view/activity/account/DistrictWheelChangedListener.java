/*
 * Stores the city at the wheel's new index as the selected city, unless isSaveMode is set because
 * the other wheel is still scrolling.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

class DistrictWheelChangedListener implements antistatic.spinnerwheel.OnWheelChangedListener {
	final AccountInfoActivity activity;

	DistrictWheelChangedListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		if (!activity.isSaveMode) {
			activity.selectedCity = activity.cities[newValue];
		}
	}
}
