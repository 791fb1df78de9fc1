/*
 * Validates the invest amount typed into an EditText against the loaded investInfo and sets the
 * submit button to match. Each edit first stores the raw text in the activity's investAmount, and
 * afterTextChanged then runs the checks. Nothing is checked until investInfo and its balance exist
 * and the text is non-empty. Clearing the field therefore leaves the button and any error mark as
 * they were.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.teldalix.daokoudai.daokoujihua.R;

class DreamInvestAmountWatcher implements TextWatcher {

    final EditText text;
    final Button button;
    final DreamInvestActivity activity;

    DreamInvestAmountWatcher(DreamInvestActivity activity, EditText text, Button button) {
        this.activity = activity;
        this.text = text;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // investAmount is stored on every change, whether or not the text later passes validation.
        activity.investAmount = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (activity.investInfo != null
                && activity.investInfo.getBalance() != null
                && s != null && !TextUtils.isEmpty(s.toString())) {

            // An amount above the balance is an error; for example, balance 500 with input 1000
            // shows the error icon and disables the button. Both strings must parse as numbers.
            if (Double.parseDouble(activity.investInfo.getBalance())
                    < Double.parseDouble(s.toString())) {

                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_edit_error);
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                text.setError("错误", drawable);
                button.setEnabled(false);

            } else {

                // Within the balance, the amount must end in 000 and must not start with 0. For
                // example, 2000 passes, while 1500 and 0000 fail.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().endsWith("000")
                        && !s.toString().startsWith("0")) {

                    // A well-formed amount still leaves the button off when availableAmt is "0",
                    // "0.0" or below 1000. For example, 800 disables it and 1000 enables it. No
                    // error icon is set in this case.
                    if ((activity.investInfo.getAvailableAmt().equals("0")
                            || activity.investInfo.getAvailableAmt().equals("0.0"))
                            ||
                            (Double.parseDouble(activity.investInfo.getAvailableAmt()) < 1000)) {
                        button.setEnabled(false);
                    } else {
                        button.setEnabled(true);
                    }
                } else {

                    // This is the same error icon and disabled button as the over-balance case,
                    // with bounds set to the drawable's own size.
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_edit_error);
                    drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                    text.setError("错误", drawable);
                    button.setEnabled(false);

                }

            }
        }
    }
}
