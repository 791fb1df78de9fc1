/*
 * Click listener that dismisses the popupWindow held by AccountInfoActivity, so that field must be
 * set before any click arrives.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;

/*package-private*/
class CloseDialogListener implements View.OnClickListener {

    final AccountInfoActivity owner;

    CloseDialogListener(AccountInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
