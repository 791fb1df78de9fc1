/*
 * When clicked while the student checkbox is checked, shows a toast saying the nickname can't be
 * changed after real-name verification. When the box is unchecked, the click is ignored.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.CheckBox;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

class StudentNameLockClickListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	StudentNameLockClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The checkbox state is read at click time, so the toast follows whatever the box shows
		// right now.
		CheckBox studentCertification = (CheckBox) ViewUtils.findView(activity.getContentView(), R.id.cb_student);
		if (studentCertification.isChecked()) {
			ToastUtils.showToast("实名认证后，昵称不能再修改！");
		}
	}
}
