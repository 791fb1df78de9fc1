/*
 * On click, hides the keyboard and opens the select dialog, but only while the student checkbox is
 * checked. When it is unchecked, the click has no effect.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.CheckBox;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

class EditNameClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	EditNameClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The checkbox is read fresh on each click, so toggling it takes effect on the next click.
		CheckBox studentCertification = (CheckBox) ViewUtils.findView(activity.getContentView(), R.id.cb_student);
		if (studentCertification.isChecked()) {
			KeyboardUtils.hideKeyboard(activity.activity);
			activity.showSelectDialog();
		}
	}
}
