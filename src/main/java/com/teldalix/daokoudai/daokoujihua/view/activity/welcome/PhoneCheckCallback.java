/*
 * Handles the check of whether a phone number is already registered. An existing number gets a
 * toast and an error icon on the account field. A free number gets a confirmation toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckCallback extends ResponseCallback {
    final RegisterActivity activity;

    PhoneCheckCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // A response with success false gives no feedback at all. A missing success or isExist
            // key throws, and the exception is only printed.
            if (jSONObject.getBoolean("success")) {
                if (jSONObject.getBoolean("isExist")) {
                    ToastUtils.showToast("该手机号已经注册过");
                    Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_edit_error);
                    // A drawable passed to setError must already have bounds, so here they are set
                    // to its intrinsic width and height.
                    Rect rect = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.setBounds(rect);
                    this.activity.accountEdit.setError("", drawable);
                    return;
                }
                ToastUtils.showToast(R.string.register_phone_ok);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
