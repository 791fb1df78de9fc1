/*
 * Watches the ID-number field in AuthActivity. A complete entry from a logged-in user starts the
 * existence check. Any other text clears authPending and disables the given button.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class AuthIdTextWatcher implements TextWatcher {

    final AuthActivity activity;
    final Button button;

    AuthIdTextWatcher(AuthActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String id = s.toString();
        // The check runs only for text exactly 18 characters long while UserCache holds a user. In
        // that branch this watcher does not touch the button.
        if (UserCache.getInstance().getValue() != null && !TextUtils.isEmpty(id) && id.length() == 18) {
            activity.authPending = true;
            activity.checkIdCardExist();
        } else {
            activity.authPending = false;
            // authPending was just set to false, so this expression always gives false and the
            // button is disabled.
            button.setEnabled(!activity.submitting || !activity.authPending ? false : true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
