/*
 * Keeps the withdraw button enabled only while the amount field holds text; WithdrawInfoCallback
 * attaches it only when the bank card is present and neither UNVALID nor WAIT_VALIDATE.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

class AmountTextWatcher implements TextWatcher {
    final Button paramButton;
    final WithdrawInfoCallback paramWithdrawInfoCallback;
    final EditText paramEditText;

    AmountTextWatcher(WithdrawInfoCallback paramWithdrawInfoCallback, Button paramButton, EditText paramEditText) {
        this.paramWithdrawInfoCallback = paramWithdrawInfoCallback;
        this.paramButton = paramButton;
        this.paramEditText = paramEditText;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Reads the EditText rather than the passed sequence. Any nonempty text, even "0", enables
        // the button, and clearing the field disables it again.
        paramButton.setEnabled(paramEditText.getText().toString().length() > 0);
    }
}
