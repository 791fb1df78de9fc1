/*
 * Click listener whose only effect is closing popupWindow, so any wheel choice made in the popup
 * is not copied into the form.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final DreamCreateContentActivity dreamActivity;

    PopupCloseClickListener(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dreamActivity.popupWindow.dismiss();
    }
}
