/*
 * After a successful registration, saves the user parsed from the response and sends the user to
 * RecommendActivity. The register screen's result is marked as OK before it closes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.entity.UserInfo;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.RecommendActivity;

import org.json.JSONObject;

class RegisterSuccessCallback extends ResponseCallback {
    final RegisterActivity activity;

    RegisterSuccessCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be the JSONObject user payload; any other type fails this cast with
        // ClassCastException.
        UserCache.getInstance().saveUser(UserInfo.parse((JSONObject) obj));
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, RecommendActivity.class);
        intent.putExtra("key", true);
        // The result is set before finish, so the launching activity receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
