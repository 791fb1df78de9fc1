/*
 * Click handler for the dialog's confirm button. It cancels the DreamDetailActivity loadingDialog,
 * which it reaches through the DreamDetailConfirmDialogCallback that installed it.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamDetailConfirmClickListener implements View.OnClickListener {

    final DreamDetailConfirmDialogCallback callback;

    DreamDetailConfirmClickListener(DreamDetailConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadingDialog.cancel();
    }
}
