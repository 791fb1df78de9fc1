/*
 * Handles the account-info response. It parses the JSON into the activity's applicant info, then
 * adds one blank certificate entry to the list and redraws the activity. The progress dialog is
 * dismissed when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model.ApplicantInfo;
import com.teldalix.daokoudai.daokoujihua.model.Certificate;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class AccountInfoCallback2 extends ResponseCallback {
	final AccountInfoActivity activity;

	AccountInfoCallback2(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		activity.userInfo = ApplicantInfo.parse((JSONObject) obj);
		Certificate certificate = new Certificate();
		// A missing list is replaced with an empty one, so the size check and append below never
		// work on null.
		if (activity.userInfo.getCertificates() == null) {
			activity.userInfo.setCertificates(new ArrayList<Certificate>());
		}
		int certificateSize = activity.userInfo.getCertificates().size();
		// Append an empty entry while there are fewer than 9 certificates
		if (certificateSize < 9 && certificateSize >= 0) {
			// Example: with 3 parsed certificates the size is 3, so a blank fourth entry is added;
			// with 9 nothing is added.
			activity.userInfo.getCertificates().add(certificate);
		}
		activity.refresh();
	}

	@Override
	public void onFinish(boolean isSuccess) {
		DialogHelper.dismissProgress();
	}
}
