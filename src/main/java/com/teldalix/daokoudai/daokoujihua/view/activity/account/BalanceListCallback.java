/*
 * Handles one page of cash-flow records for BalanceUsableActivity. It stores the reported page
 * total in lastPage, puts the records into recordAdapter, and advances currentPage. The progress
 * dialog is dismissed in onFinish, and also in the catch block when parsing fails.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model.CashFlowRecord;

class BalanceListCallback extends ResponseCallback {

    final BalanceUsableActivity activity;

    BalanceListCallback(BalanceUsableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        try {
            ArrayList<CashFlowRecord> records = CashFlowRecord.parseList(((JSONObject) body).getJSONArray("list"));
            PageInfo pageInfo = PageInfo.parse(((JSONObject) body).getJSONObject("page"));
            if (pageInfo != null) {
                // A missing page object leaves lastPage at its previous value.
                activity.lastPage = pageInfo.getTotalPages();
            }
            if (records != null) {
                // Page 1 is a fresh load, so the adapter's records are replaced. For example, at
                // currentPage 3 the new records are appended after those from pages 1 and 2.
                if (activity.currentPage == 1) {
                    activity.recordAdapter.setRecords(records);
                } else {
                    activity.recordAdapter.appendRecords(records);
                }
            }
            // This runs even when records is null. It is skipped if parsing throws, so a failed
            // page keeps its number for the next load.
            activity.currentPage++;
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
