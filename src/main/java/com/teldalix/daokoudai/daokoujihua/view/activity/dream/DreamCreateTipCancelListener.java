/*
 * Click handler that dismisses the popup window held by a DreamCreateTipActivity, reading the
 * popupWindow field at click time.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamCreateTipCancelListener implements View.OnClickListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipCancelListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
