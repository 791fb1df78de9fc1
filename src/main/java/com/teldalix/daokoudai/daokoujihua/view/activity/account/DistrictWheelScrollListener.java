/*
 * Sets isLoaded while this wheel scrolls, which CityWheelChangedListener checks. It also stops
 * outside touches from closing the popup until scrolling finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

class DistrictWheelScrollListener implements antistatic.spinnerwheel.OnWheelScrollListener {
	final AccountInfoActivity activity;

	DistrictWheelScrollListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		activity.isLoaded = true;
		activity.popupWindow.setOutsideTouchable(false);
		activity.popupWindow.update();
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// Cleared here, so later moves of the other wheel load cities again.
		activity.isLoaded = false;
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.update();
	}
}
