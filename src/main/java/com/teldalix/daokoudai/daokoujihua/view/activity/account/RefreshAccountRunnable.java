/*
 * Lets clearCache be passed wherever a Runnable is expected; run holds the activity and calls
 * nothing else.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

/**
 * Runs clearCache on the settings activity.
 */
class RefreshAccountRunnable implements Runnable
{
    final SettingActivity activity;

    RefreshAccountRunnable(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        activity.clearCache();
    }
}
