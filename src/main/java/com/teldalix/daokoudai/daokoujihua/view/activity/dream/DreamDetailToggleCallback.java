/*
 * Sets a TextView's enabled state from the outcome of a request: enabled on success, disabled on
 * error. onFinish does nothing.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class DreamDetailToggleCallback extends ResponseCallback {

    final DreamDetailActivity activity;
    final TextView view;

    DreamDetailToggleCallback(DreamDetailActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        view.setEnabled(true);
    }

    @Override
    public boolean shouldInterceptError(String error) {
        view.setEnabled(false);
        // Returns false directly, without calling the base class's shouldInterceptError.
        return false;
    }

    @Override
    public void onFinish(boolean succ) {
    }
}
