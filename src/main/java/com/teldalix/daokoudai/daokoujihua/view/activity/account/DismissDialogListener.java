/*
 * Dialog button listener that dismisses the dialog whose button was clicked, whichever button it
 * was.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final BalanceUsableActivity activity;

    DismissDialogListener(BalanceUsableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
