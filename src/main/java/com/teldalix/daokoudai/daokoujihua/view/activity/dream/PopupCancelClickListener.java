/*
 * Click listener that only dismisses the activity's popupWindow; unlike ConfirmPopupClickListener,
 * it leaves loanType and the form untouched.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final DreamCreateContentActivity dreamActivity;

    PopupCancelClickListener(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dreamActivity.popupWindow.dismiss();
    }
}
