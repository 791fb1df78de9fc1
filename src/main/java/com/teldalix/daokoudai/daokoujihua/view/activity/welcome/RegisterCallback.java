/*
 * Handles a registration response made from the login screen. When the success flag is true, it
 * only prints a line to standard output.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class RegisterCallback extends ResponseCallback {
    final LoginActivity activity;

    RegisterCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFinish(boolean z) {
    }

    @Override
    public void onSuccess(Object obj) {
        boolean optBoolean = ((JSONObject) obj).optBoolean("success");
        // optBoolean yields false when the key is missing, so no exception can come from this
        // read.
        if (optBoolean) {
            System.out.println("注册友盟成功！！！！！");
        }
    }
}
