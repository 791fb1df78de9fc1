/*
 * Runnable that opens ChangePayPswActivity with the "key" extra set to false. ResetPayPswRunnable
 * opens the same screen and differs only in that flag.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class OpenPayPswRunnable implements Runnable
{
    final SettingActivity activity;

    OpenPayPswRunnable(SettingActivity paramSettingActivity)
    {
        activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        Intent localIntent = new Intent();
        localIntent.setClass(activity.activity, ChangePayPswActivity.class);
        localIntent.putExtra("key", false);
        activity.startActivity(localIntent);
    }
}
