/*
 * Click handler whose only effect is closing the BackgroundActivity popup window; no selection is
 * applied.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    DismissClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
