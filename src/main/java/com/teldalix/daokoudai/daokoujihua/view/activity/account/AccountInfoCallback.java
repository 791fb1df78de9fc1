/*
 * Network callback tied to an AccountInfoActivity: a successful response makes the activity fetch
 * user info again, and when the request ends, whether it worked or not, the shared progress dialog
 * is dismissed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class AccountInfoCallback extends ResponseCallback {
    final AccountInfoActivity activity;

    AccountInfoCallback(AccountInfoActivity paramAccountInfoActivity) {
        this.activity = paramAccountInfoActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        activity.fetchUserInfo();
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        DialogHelper.dismissProgress();
    }
}
