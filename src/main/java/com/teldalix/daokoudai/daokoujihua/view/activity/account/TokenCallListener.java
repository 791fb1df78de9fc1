/*
 * Click handler for the activity's call dialog: it passes the activity and a fixed number string
 * to ImageCropUtil.handleClick, then dismisses callDialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

import com.teldalix.daokoudai.daokoujihua.common.util.ImageCropUtil;

/**
 * Dials the service number shown in the dialog, then closes the dialog.
 */
class TokenCallListener implements View.OnClickListener
{
    final SettingActivity activity;

    TokenCallListener(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onClick(View v)
    {
        ImageCropUtil.handleClick(activity, "4000000000");
        // When callDialog is null, only the handleClick call runs.
        if (this.activity.callDialog != null)
            this.activity.callDialog.dismiss();
    }
}
