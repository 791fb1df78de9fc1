/*
 * Applies a freshly loaded verification status to DreamCreateSummaryActivity. It replaces
 * dreamStatus and rebuilds the apply list when more than three items already exist. It then
 * refreshes the rows, fail reasons, agreement and submit button, in that order, and closes the
 * progress dialog on finish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.VerificationInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class DreamSummaryLoadCallback extends ResponseCallback {
    final DreamCreateSummaryActivity activity;

    DreamSummaryLoadCallback(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.dreamStatus = VerificationInfo.fromJson((JSONObject) result);
        // When applyItems is null or holds 0 to 3 items, the rebuild is skipped and only the four
        // refresh calls below run.
        if (this.activity.applyItems != null && this.activity.applyItems.size() > 3) {
            this.activity.initApplyItems();
            this.activity.initListView();
        }
        this.activity.refreshApplyItems();
        this.activity.showFailReasons();
        this.activity.showAgreement();
        this.activity.updateSubmitButton();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
