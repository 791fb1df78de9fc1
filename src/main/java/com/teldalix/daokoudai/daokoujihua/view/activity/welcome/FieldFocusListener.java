/*
 * Validates a login field's password when the field loses focus, and clears its error when it
 * gains focus.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;
import android.widget.EditText;

class FieldFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
    final EditText editText;

    FieldFocusListener(LoginActivity loginActivity, EditText editText) {
        this.activity = loginActivity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // The field's own focus state is read instead of z, so the view argument is ignored.
        // Passing null to setError removes both the message and the icon.
        if (!this.editText.hasFocus()) {
            this.activity.validatePassword(this.editText);
        } else {
            this.editText.setError(null, null);
        }
    }
}
