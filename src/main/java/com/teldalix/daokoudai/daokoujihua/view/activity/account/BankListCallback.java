/*
 * Fills BankCardAddActivity's fastBankNames from the response's bankList and gives the same list
 * to bankAdapter for display.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.model.BankInfo;

class BankListCallback extends ResponseCallback {

    final BankCardAddActivity activity;

    BankListCallback(BankCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        try {
            // If bankList is missing, neither the field nor the adapter changes. The adapter is
            // updated only after the names are stored.
            activity.fastBankNames = BankInfo.listBankNames(((JSONObject) body).getJSONArray("bankList"));
            activity.bankAdapter.setBanks(activity.fastBankNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
    }
}
