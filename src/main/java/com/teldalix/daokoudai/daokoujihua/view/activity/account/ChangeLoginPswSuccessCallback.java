package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.activity.welcome.LoginActivity;

/**
 * After the logout that follows a password change, opens the login screen and closes this one.
 */
class ChangeLoginPswSuccessCallback extends ResponseCallback
{
    final ChangeLoginPswActivity activity;

    ChangeLoginPswSuccessCallback(ChangeLoginPswActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        UserCache.getInstance().scheduleExpiry();
        Intent intent = new Intent(activity.activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public void onFinish(boolean flag)
    {
        DialogHelper.dismissProgress();
    }
}
