/*
 * Response callback for the settings screen: a successful response sets the activity's
 * isHideChange flag to true, and the progress dialog is dismissed when the request finishes. This
 * class never resets the flag.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class RefreshFlagCallback extends ResponseCallback {
    final SettingActivity activity;

    RefreshFlagCallback(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        activity.isHideChange = true;
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        DialogHelper.dismissProgress();
    }
}
