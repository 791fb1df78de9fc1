/*
 * Parses the credit history array from the server reply and hands the records to the honor-point
 * activity for display. On every finish it closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class HonorPointHistoryCallback extends ResponseCallback {
    final HonorPointActivity activity;

    HonorPointHistoryCallback(HonorPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            // The records are shown in one call, with no paging. Only the userCreditHistory array
            // is read from the reply.
            ArrayList<CreditRecord> records = CreditRecord.parseList(((JSONObject) data).getJSONArray("userCreditHistory"));
            activity.showRecords(records);
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
