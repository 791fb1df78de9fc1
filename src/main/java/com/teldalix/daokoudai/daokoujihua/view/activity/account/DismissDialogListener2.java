package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

/**
 * Closes the token dialog on click.
 */
class DismissDialogListener2 implements View.OnClickListener
{
    final SettingActivity activity;

    DismissDialogListener2(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View v)
    {
        // callDialog may not exist yet, so it is checked for null.
        if (this.activity.callDialog != null)
            this.activity.callDialog.dismiss();
    }
}
