/*
 * Mirrors the borrower name field into SupportActionActivity.borrowerName on each edit, then asks
 * the activity to refresh its next button.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed borrower name into the activity and updates the next button.
 */
class NameTextWatcher implements TextWatcher {

    final SupportActionActivity activity;

    NameTextWatcher(SupportActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.borrowerName = s.toString();
        // This runs after the assignment, so the refresh happens with borrowerName already holding
        // the new text.
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
