/*
 * Enables or disables the auth submit button as the real name is typed. Whether the name is
 * non-empty goes into the activity's submitting flag, which is combined with authPending.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class RealNameTextWatcher implements TextWatcher {

    final AuthActivity activity;
    final Button button;

    RealNameTextWatcher(AuthActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty real name allows submitting; the button also needs the ID check to pass.
        activity.submitting = !TextUtils.isEmpty(s.toString());
        // This is rechecked on every edit, so clearing the field to empty disables the button
        // again, whatever authPending holds.
        button.setEnabled(activity.submitting && activity.authPending);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
