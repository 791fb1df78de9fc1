/*
 * Stores the names from the response's bankList in BankCardAddActivity's bindOnlyBankNames. Unlike
 * BankListCallback, it does not pass them to bankAdapter.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.model.BankInfo;

class BankNameCallback extends ResponseCallback {

    final BankCardAddActivity activity;

    BankNameCallback(BankCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        try {
            // If bankList is missing, the exception is printed and the previous list stays in
            // place.
            activity.bindOnlyBankNames = BankInfo.listBankNames(((JSONObject) body).getJSONArray("bankList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
    }
}
