/*
 * Cancel handler for the dialog built in showOpenAccountDialog. It only dismisses the dialog and
 * starts no screen, so no request 20 result follows.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final AccountFragment owner;

    DismissDialogListener3(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
