/*
 * While this wheel scrolls, sets isSaveMode and stops outside touches from closing the popup. Both
 * are restored when scrolling ends.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import antistatic.spinnerwheel.AbstractWheel;

class CityWheelScrollListener implements antistatic.spinnerwheel.OnWheelScrollListener {
	final AccountInfoActivity activity;

	CityWheelScrollListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
		// DistrictWheelChangedListener ignores selection changes while this flag is true.
		activity.isSaveMode = true;
		activity.popupWindow.setOutsideTouchable(false);
		// update() applies the changed touchable flag to the popup that is already showing.
		activity.popupWindow.update();
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		activity.isSaveMode = false;
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.update();
	}
}
