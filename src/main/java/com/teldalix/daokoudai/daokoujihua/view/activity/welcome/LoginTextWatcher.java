/*
 * Keeps the login submit button enabled only while both fields given to it contain text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;
    final EditText firstInput;
    final EditText secondInput;

    LoginTextWatcher(LoginActivity loginActivity, EditText editText, EditText editText2) {
        this.activity = loginActivity;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Both stored fields are read directly instead of charSequence, so one instance works on
        // whichever field it is attached to. For example, typing a password while the account is
        // still empty leaves the button disabled.
        this.activity.findViewById(R.id.bt_submit).setEnabled(this.firstInput.getText().toString().length() > 0 && this.secondInput.getText().toString().length() > 0);
    }
}
