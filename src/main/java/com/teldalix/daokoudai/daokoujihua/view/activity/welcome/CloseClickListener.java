/*
 * Click handler that only dismisses BackgroundActivity's popupWindow, without touching the form or
 * the education entries.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    CloseClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
