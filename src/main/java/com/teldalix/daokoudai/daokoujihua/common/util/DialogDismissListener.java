/*
 * Click listener that closes the dialog it was built with; with a null dialog, clicks do nothing.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (null != dialog) { dialog.dismiss(); }
    }
}
