/*
 * Keeps the submit button's enabled state in step with whether the question field has any text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the submit button only while the question field has text.
 */
class AskQuestionTextWatcher implements TextWatcher {
    final AskQuestionActivity activity;
    final Button button;

    AskQuestionTextWatcher(AskQuestionActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The state is recomputed from the current length on every change. Clearing the field
        // disables the button again, and a field holding only spaces still counts as text.
        button.setEnabled(s.length() > 0);
    }
}
