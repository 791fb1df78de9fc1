/*
 * Recomputes the enabled state of the two password-recovery buttons on every text change in any
 * field it is attached to. Only onTextChanged does any work.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.text.Editable;
import android.text.TextWatcher;

import com.teldalix.daokoudai.daokoujihua.R;

class FindPswTextWatcher implements TextWatcher {
    final FindPswActivity activity;

    FindPswTextWatcher(FindPswActivity findPswActivity) {
        this.activity = findPswActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Next needs both the account and the code to be non-empty, and Reset needs both password
        // fields to be non-empty. Both are recomputed whichever field changed, and raw length
        // counts, so a single space enables a button.
        this.activity.findViewById(R.id.bt_next).setEnabled(this.activity.accountEdit.getText().toString().length() > 0 && this.activity.codeEdit.getText().toString().length() > 0);
        this.activity.findViewById(R.id.bt_reset).setEnabled(this.activity.pswEdit.getText().toString().length() > 0 && this.activity.pswConfirmEdit.getText().toString().length() > 0);
    }
}
