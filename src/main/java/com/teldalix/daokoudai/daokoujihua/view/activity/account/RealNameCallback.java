/*
 * Finishes real-name verification in AuthActivity. On success it marks the user as authenticated
 * in AppPrefs, saves the token and a masked name and ID number, refreshes UserCache, and closes
 * the activity with RESULT_OK. onFinish re-enables the submit button whatever the outcome. Errors
 * show a failure toast before the default error handling.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameCallback extends ResponseCallback {

    final AuthActivity activity;
    final String token;
    final String idCard;
    final Button submitButton;

    RealNameCallback(AuthActivity activity, String token, String idCard, Button submitButton) {
        this.activity = activity;
        this.token = token;
        this.idCard = idCard;
        this.submitButton = submitButton;
    }

    @Override
    public void onSuccess(Object body) {
        String userRealName = "";
        try {
            // If the user object is missing, the name stays empty, and an empty name is stored
            // unmasked.
            if (((JSONObject) body).optJSONObject("user") != null) {
                userRealName = ((JSONObject) body).getJSONObject("user").optString("realName");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast("实名认证成功！");
        AppPrefs.setAuth(true);
        AppPrefs.setUserName(token);
        // Only the first character is kept. For example, a three-character name becomes its first
        // character followed by two asterisks.
        AppPrefs.setUserRealName(!TextUtils.isEmpty(userRealName) ? userRealName.substring(0, 1) + "**" : userRealName);
        // idCard must be at least 14 characters long. Characters 0-5 and 10-13 are kept, so
        // 123456789012345678 is stored as 123456****1234****.
        AppPrefs.setUserIdCard(idCard.substring(0, 6) + "****" + idCard.substring(10, 14) + "****");
        UserCache.getInstance().clearAndFetch();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean success) {
        submitButton.setEnabled(true);
        // The button is re-enabled before the base class finishes its own handling.
        super.onFinish(success);
    }

    @Override
    public boolean shouldInterceptError(String msg) {
        ToastUtils.showToast("实名认证失败！");
        return super.shouldInterceptError(msg);
    }
}
