/*
 * Mirrors the reason field into SupportActionActivity.message on each edit, then calls
 * updateReasonButton so the button can follow the new text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed reason into the activity's message and updates the reason button.
 */
class ReasonTextWatcher implements TextWatcher {

    final SupportActionActivity activity;

    ReasonTextWatcher(SupportActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole text replaces message each time, including the empty string when the field is
        // cleared.
        activity.message = s.toString();
        activity.updateReasonButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
