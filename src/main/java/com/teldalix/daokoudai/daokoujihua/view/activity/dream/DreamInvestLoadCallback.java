/*
 * Stores the parsed reply as the activity's investInfo and refreshes the screen. On finish it
 * closes the progress dialog and stops the swipe-refresh spinner.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.UserDreamInfo;

class DreamInvestLoadCallback extends ResponseCallback {

    final DreamInvestActivity activity;

    DreamInvestLoadCallback(DreamInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.investInfo = UserDreamInfo.fromJson((JSONObject) response);
        // refresh runs only after investInfo has been replaced, so it reads the new data.
        activity.refresh();
    }

    @Override
    public void onFinish(boolean succ) {
        DialogHelper.dismissProgress();
        // Stopping the spinner in onFinish rather than onSuccess keeps it from running on after a
        // failed request that still reaches onFinish.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
