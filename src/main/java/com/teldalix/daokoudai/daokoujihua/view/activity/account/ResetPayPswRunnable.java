/*
 * Runnable that opens ChangePayPswActivity with the "key" extra set to true. This flag is its only
 * difference from OpenPayPswRunnable, which passes false to the same screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class ResetPayPswRunnable implements Runnable
{
    final SettingActivity activity;

    ResetPayPswRunnable(SettingActivity paramSettingActivity)
    {
        activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        Intent localIntent = new Intent();
        localIntent.setClass(activity.activity, ChangePayPswActivity.class);
        localIntent.putExtra("key", true);
        activity.startActivity(localIntent);
    }
}
