package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;

/**
 * After a successful logout, opens the login screen and closes settings.
 */
class LogoutCallback extends ResponseCallback
{
    final SettingActivity activity;

    LogoutCallback(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        // Done before the login screen starts.
        UserCache.getInstance().scheduleExpiry();
        Intent intent = new Intent(activity.activity, LoginActivity.class);
        activity.startActivity(intent);
        // -1 equals Activity.RESULT_OK, so the caller sees a successful result.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public void onFinish(boolean flag)
    {
        DialogHelper.dismissProgress();
    }
}
