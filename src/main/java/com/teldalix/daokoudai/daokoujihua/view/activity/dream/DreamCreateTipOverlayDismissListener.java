/*
 * Click handler that dismisses the popup window held by a DreamCreateTipActivity, reading the
 * popupWindow field when the click arrives.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamCreateTipOverlayDismissListener implements View.OnClickListener {

    final DreamCreateTipActivity activity;

    DreamCreateTipOverlayDismissListener(DreamCreateTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
