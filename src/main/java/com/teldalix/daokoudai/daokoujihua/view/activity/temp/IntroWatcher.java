package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class IntroWatcher implements TextWatcher {
    final TeacherIdentifyActivity activity;
    final Button button;

    IntroWatcher(TeacherIdentifyActivity teacherIdentifyActivity, Button button) {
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
        this.button.setEnabled(charSequence.length() > 0 && this.activity.professionEdit.getText().toString().length() > 0);
    }
}
