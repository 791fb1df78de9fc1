/*
 * Keeps the save button in step with the form: after each text change, tv_save is enabled only
 * when schoolEdit and enrollYearEdit both hold at least one character.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.teldalix.daokoudai.daokoujihua.R;

class SaveButtonTextWatcher implements TextWatcher {
    final EducationEditActivity activity;

    SaveButtonTextWatcher(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read no matter which one changed, so one watcher can serve either
        // EditText; whitespace alone counts as filled.
        activity.findViewById(R.id.tv_save).setEnabled(
                activity.schoolEdit.getText().toString().length() > 0
                && activity.enrollYearEdit.getText().toString().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
