/*
 * Enables the teacher identification button only while both the profession field and the
 * introduction field hold text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class ProfessionWatcher implements TextWatcher {
    final TeacherIdentifyActivity activity;
    final Button button;

    ProfessionWatcher(TeacherIdentifyActivity teacherIdentifyActivity, Button button) {
        this.activity = teacherIdentifyActivity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Both fields are read from the activity instead of using the changed text, so the result
        // is the same whichever field fired. For example, an empty profession with a filled intro
        // disables the button.
        this.button.setEnabled(this.activity.professionEdit.getText().toString().length() > 0
                && this.activity.introEdit.getText().toString().length() > 0);
    }
}
