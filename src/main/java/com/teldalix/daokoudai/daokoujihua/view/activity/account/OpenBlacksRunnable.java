/*
 * Runnable that opens BlacksActivity from the settings screen, using the activity's activity field
 * as the intent context.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;

class OpenBlacksRunnable implements Runnable
{
    final SettingActivity activity;

    OpenBlacksRunnable(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity.activity, BlacksActivity.class);
        activity.startActivity(localIntent);
    }
}
