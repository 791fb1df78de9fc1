/*
 * Handles the server's answer to AuthActivity's ID-number existence check. It stores the answer in
 * the activity's authPending flag, then recomputes the submit button's enabled state from
 * authPending and the activity's submitting flag.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.Button;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthExistCallback extends ResponseCallback {

    final AuthActivity activity;

    AuthExistCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        try {
            boolean isExist = ((JSONObject) body).getBoolean("isExist");
            // A number that already exists gets a toast and authPending false. A free number sets
            // authPending true. If isExist is missing, getBoolean throws before either assignment,
            // so authPending keeps its earlier value.
            if (isExist) {
                ToastUtils.showToast("身份证号已存在");
                activity.authPending = false;
            } else {
                activity.authPending = true;
            }
        } catch (JSONException e) {
            LogUtils.error(activity.getPageName(), e.getMessage(), e);
        }
        // The button is enabled only when submitting and authPending are both true. For example,
        // submitting true with isExist true leaves authPending false, so the button ends up
        // disabled.
        boolean enabled = !activity.submitting || !activity.authPending ? false : true;
        ((Button) ViewUtils.findViewCached(activity.getContentView(), R.id.bt)).setEnabled(enabled);
    }

    @Override
    public boolean shouldInterceptError(String msg) {
        return super.shouldInterceptError(msg);
    }
}
