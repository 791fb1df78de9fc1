/*
 * Reacts to a request started from a DreamDetailActivity button. On success it shows the
 * activity's loadingDialog, wires the dialog's confirm button to cancel it and disables the
 * button. On an error it enables the button again.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.widget.Button;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

class DreamDetailConfirmDialogCallback extends ResponseCallback {

    final DreamDetailActivity activity;
    final Button button;

    DreamDetailConfirmDialogCallback(DreamDetailActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onSuccess(Object response) {

        // While the dialog is up, a further success neither shows it again, rewires its button nor
        // touches the button's state.
        if (!activity.loadingDialog.isShowing()) {

            activity.loadingDialog.show();
            ((Button) ViewUtils.findView(activity.loadingDialog, R.id.dialog_confirm))
                    .setOnClickListener(new DreamDetailConfirmClickListener(this));
            button.setEnabled(false);
        }
    }

    @Override
    public boolean shouldInterceptError(String error) {
        // The button is enabled before the base class decides, and its return value is passed
        // through unchanged.
        button.setEnabled(true);
        return super.shouldInterceptError(error);
    }

    @Override
    public void onFinish(boolean succ) {
    }
}
