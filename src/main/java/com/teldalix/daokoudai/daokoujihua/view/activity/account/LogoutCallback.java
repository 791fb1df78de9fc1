/*
 * Holds a BaseActivity, so any screen of that type can pass itself in. The success path and the
 * dismissal of the progress dialog run independently of each other.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;

/**
 * After a successful logout (from settings, or after a password change), opens the login screen
 * and closes the calling screen.
 */
class LogoutCallback extends ResponseCallback
{
    final BaseActivity activity;

    LogoutCallback(BaseActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The cached user's expiry is scheduled before the login screen is started.
        UserCache.getInstance().scheduleExpiry();
        Intent intent = new Intent(activity.activity, LoginActivity.class);
        activity.startActivity(intent);
        // The result must be set before finish, or it may not reach the screen that started this
        // one.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean flag)
    {
        // Also runs when logout fails, so the progress dialog is closed in that case too.
        DialogHelper.dismissProgress();
    }
}
