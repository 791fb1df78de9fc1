/*
 * Handles the repayment detail reply for the selected investment. It stores the repay items on the
 * investment activity, then builds and shows the concept dialog. On every finish it closes the
 * progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.RepaySummary;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class InvestSummaryCallback extends ResponseCallback {
    final InvestManagerActivity activity;

    InvestSummaryCallback(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Only the item list is parsed from the reply. It is stored before initConceptDialog and
        // showConceptDialog run.
        activity.investItems = RepaySummary.fromJsonItemsOnly((JSONObject) data).getRepayItems();
        activity.initConceptDialog();
        activity.showConceptDialog();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
