/*
 * Runnable that opens ChangeLoginPswActivity from the settings screen.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class OpenLoginPswRunnable implements Runnable
{
    final SettingActivity activity;

    OpenLoginPswRunnable(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity.activity, ChangeLoginPswActivity.class);
        // This is the same false "key" extra that OpenPayPswRunnable passes; ResetPayPswRunnable
        // passes true.
        localIntent.putExtra("key", false);
        activity.startActivity(localIntent);
    }
}
