/*
 * Forwards a click, with the stored activity and message, to ImageCropUtil.handleClick, ignoring
 * which view was clicked.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.view.View;

final class ActivityClickListener implements View.OnClickListener
{
    final Activity activity;

    final String message;

    ActivityClickListener(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        ImageCropUtil.handleClick(activity, message);
    }
}
