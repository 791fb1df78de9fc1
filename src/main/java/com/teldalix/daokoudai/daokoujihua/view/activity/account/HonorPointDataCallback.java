/*
 * Parses the user's credit status from the server reply and stores it on the honor-point activity,
 * then asks that activity to redraw. On every finish it closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.UserCredit;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class HonorPointDataCallback extends ResponseCallback {
    final HonorPointActivity activity;

    HonorPointDataCallback(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The whole reply object is handed to UserCredit.fromJson, not a nested key. The status is
        // assigned before showStatus is called.
        activity.status = UserCredit.fromJson((JSONObject) data);
        activity.showStatus();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
