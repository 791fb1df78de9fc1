/*
 * Enables the submit button only while all three password fields hold text. It reads the fields
 * directly, so a single instance can watch all three.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;

/**
 * Enables the submit button only while all three password fields have text.
 */
class ChangeLoginPswWatcher implements TextWatcher {
    final ChangeLoginPswActivity activity;
    final EditText oldPswEdit;
    final EditText pswEdit;
    final EditText pswConfirmEdit;

    ChangeLoginPswWatcher(ChangeLoginPswActivity activity, EditText oldPswEdit, EditText pswEdit, EditText pswConfirmEdit) {
        this.activity = activity;
        this.oldPswEdit = oldPswEdit;
        this.pswEdit = pswEdit;
        this.pswConfirmEdit = pswConfirmEdit;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The state is recomputed from all three fields on any change, whichever field changed. A
        // field holding only spaces counts as filled, and the button is looked up by id on every
        // call.
        activity.findViewById(R.id.authentication).setEnabled(oldPswEdit.getText().toString().length() > 0
                && pswEdit.getText().toString().length() > 0
                && pswConfirmEdit.getText().toString().length() > 0);
    }
}
