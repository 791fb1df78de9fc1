/*
 * When the wheel moves, stores the province at the new index and asks CityLoader to load that
 * province's cities through the activity's handler.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

import com.teldalix.daokoudai.daokoujihua.common.user.CityLoader;

class CityWheelChangedListener implements antistatic.spinnerwheel.OnWheelChangedListener {
	final AccountInfoActivity activity;

	CityWheelChangedListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Skipped while DistrictWheelScrollListener has isLoaded set, which lasts for that wheel's
		// scroll.
		if (!activity.isLoaded) {
			activity.selectedProvince = activity.provinces[newValue];
			CityLoader.loadCities(activity.activity, activity.handler, false, activity.selectedProvince);
		}
	}
}
