/*
 * Used when the college row is shown. It enables the save button only while school, college and
 * enrollment year all hold text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.teldalix.daokoudai.daokoujihua.R;

/**
 * Used when the college row is shown: save is enabled only while school, college and year are all
 * non-empty.
 */
class EducationEditTextWatcher implements TextWatcher {
    final EducationEditActivity activity;

    EducationEditTextWatcher(EducationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The state is recomputed from all three fields on every change, regardless of which field
        // fired. Text that is only spaces counts as filled, and the button is found by id each
        // time.
        activity.findViewById(R.id.tv_save).setEnabled(
                activity.schoolEdit.getText().toString().length() > 0
                && activity.collegeEdit.getText().toString().length() > 0
                && activity.enrollYearEdit.getText().toString().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
