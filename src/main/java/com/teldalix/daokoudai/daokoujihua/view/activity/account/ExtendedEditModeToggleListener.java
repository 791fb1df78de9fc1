/*
 * Toggles the profile between editing and viewing, as the simpler toggle does, but also covers the
 * introduction field. When checked, signature and introduction become touch-focusable and the
 * button reads save. When unchecked, the button reads edit, the fields are locked, focus is
 * cleared and the profile is submitted.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.CompoundButton;

import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

class ExtendedEditModeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final AccountInfoActivity activity;

	ExtendedEditModeToggleListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		KeyboardUtils.hideKeyboard(activity.activity);
		if (isChecked) {
			buttonView.setText("保存");
			// When AppPrefs.isAuth() is true, the nickname stays locked even while editing.
			if (AppPrefs.isAuth()) {
				activity.etNickname.setFocusableInTouchMode(false);
			} else {
				activity.etNickname.setFocusableInTouchMode(true);
			}
			activity.etSignature.setFocusableInTouchMode(true);
			activity.etIntroduction.setFocusableInTouchMode(true);
		} else {
			buttonView.setText("编辑");
			activity.etNickname.setFocusableInTouchMode(false);
			activity.etSignature.setFocusableInTouchMode(false);
			activity.etIntroduction.setFocusableInTouchMode(false);
			// Focus is cleared on nickname, gender, signature and introduction; the hometown field
			// is not touched here.
			activity.etNickname.clearFocus();
			activity.etGender.clearFocus();
			activity.etSignature.clearFocus();
			activity.etIntroduction.clearFocus();
			// Each uncheck sends the profile, whether or not any field was edited.
			activity.submitUserInfo();
		}
	}
}
