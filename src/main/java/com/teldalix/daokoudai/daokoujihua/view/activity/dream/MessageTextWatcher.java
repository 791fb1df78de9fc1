/*
 * Keeps DreamInvestActivity.teacherMessage in step with the message field on every edit, and
 * writes the current length to the counter view.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Copies the typed teacher message into the activity and shows its length against the 40
 * character limit.
 */
class MessageTextWatcher implements TextWatcher {

    final DreamInvestActivity activity;
    final TextView counter;

    MessageTextWatcher(DreamInvestActivity activity, TextView counter) {
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.teacherMessage = s.toString();
        // Shows the length over 40 without capping it. Typing 12 characters shows "12/40", and
        // longer text is neither trimmed nor rejected here.
        counter.setText(s.length() + "/40");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
