/*
 * Answers a certificate submission request: on success the screen reports RESULT_OK to its caller
 * and closes, and onFinish re-enables the button either way.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.widget.Button;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class CertificateSubmitCallback extends ResponseCallback {
    final CertificateActivity activity;
    final Button button;

    CertificateSubmitCallback(CertificateActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onSuccess(Object response) {
        // The result must be set before finish(), or the starting screen would not receive
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean success) {
        // The submit button was disabled while the request ran; it is usable again afterwards.
        button.setEnabled(true);
    }
}
