/*
 * Switches the profile between editing and viewing as the toggle changes. When checked, the button
 * reads save and the signature becomes touch-focusable. When unchecked, it reads edit, locks the
 * fields, clears their focus and submits the profile.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.CompoundButton;

import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

class EditModeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final AccountInfoActivity activity;

	EditModeToggleListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		KeyboardUtils.hideKeyboard(activity.activity);
		if (isChecked) {
			buttonView.setText("保存");
			// When AppPrefs.isAuth() is true, the nickname stays locked even in edit mode.
			if (AppPrefs.isAuth()) {
				activity.etNickname.setFocusableInTouchMode(false);
			} else {
				activity.etNickname.setFocusableInTouchMode(true);
			}
			activity.etSignature.setFocusableInTouchMode(true);
		} else {
			buttonView.setText("编辑");
			activity.etNickname.setFocusableInTouchMode(false);
			activity.etSignature.setFocusableInTouchMode(false);
			// Focus is cleared on every field before submitting, so no field keeps focus once the
			// profile is in view mode.
			activity.etNickname.clearFocus();
			activity.etGender.clearFocus();
			activity.etHometown.clearFocus();
			activity.etSignature.clearFocus();
			// Submitting happens only on uncheck, so the profile is sent each time edit mode is
			// left, even if nothing changed.
			activity.submitUserInfo();
		}
	}
}
