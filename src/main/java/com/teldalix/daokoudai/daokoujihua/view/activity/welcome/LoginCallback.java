/*
 * Handles a login response. It stores or clears the remembered account depending on the checkbox,
 * saves the parsed user and uploads the device token. It then opens either the degree setup screen
 * or the main tabs. A rejected login shows a fixed error toast instead of the server's text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.entity.UserInfo;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

import org.json.JSONObject;

class LoginCallback extends ResponseCallback {
    final LoginActivity activity;
    final String username;

    LoginCallback(LoginActivity loginActivity, String str) {
        this.activity = loginActivity;
        this.username = str;
    }

    @Override
    public void onFinish(boolean z) {
        DialogHelper.dismissProgress();
    }

    @Override
    public void onSuccess(Object obj) {
        // When the box is unchecked, the value string_default is stored in place of the name,
        // which overwrites any account remembered earlier.
        if (((CheckBox) ViewUtils.findViewCached(this.activity.getContentView(), R.id.cb_accept)).isChecked()) {
            AppPrefs.setUserAccount(this.username);
        } else {
            AppPrefs.setUserAccount("string_default");
        }
        UserCache.getInstance().saveUser(UserInfo.parse((JSONObject) obj));
        this.activity.uploadDeviceToken(AppPrefs.getUserToken());
        Intent intent = new Intent();
        // isDkdFirst picks the next screen: true sends the user to DegreeActivity, and false sends
        // them to TabMainActivity.
        if (AppPrefs.isDkdFirst()) {
            intent.setClass(this.activity.activity, DegreeActivity.class);
        } else {
            intent.setClass(this.activity.activity, TabMainActivity.class);
        }
        this.activity.startActivity(intent);
        // The result is set to RESULT_OK before finish, so whoever launched the login screen sees
        // the success.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public boolean shouldInterceptError(String str) {
        // This returns true instead of deferring to the base class, and the error text in str is
        // ignored.
        ToastUtils.showToast("用户名或密码错误，请重新登录！");
        return true;
    }
}
