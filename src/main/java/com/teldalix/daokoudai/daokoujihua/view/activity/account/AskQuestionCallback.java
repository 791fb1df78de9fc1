/*
 * Handles the reply to a submitted suggestion. On a true success flag it turns off draft saving,
 * shows a follow-up toast and closes the screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class AskQuestionCallback extends ResponseCallback {
	final AskQuestionActivity activity;

	AskQuestionCallback(AskQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject data = (JSONObject) obj;
		try {
			// A false flag leaves the screen open. A missing key throws JSONException, which is
			// only logged.
			if (data.getBoolean("success")) {
				// Set before finish() so the flag already reads false while the activity closes.
				activity.shouldSaveDraft = false;
				ToastUtils.showToast("我们会尽快处理你的意见建议，结果会以消息形式返回，请留意查看。");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish(boolean isSuccess) {
		DialogHelper.dismissProgress();
	}
}
