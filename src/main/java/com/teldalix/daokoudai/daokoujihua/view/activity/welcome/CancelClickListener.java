/*
 * Click handler that does one thing: it dismisses the popup window held by the given
 * BackgroundActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    CancelClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
