/*
 * Holds withdrawal data parsed from JSON: the available amount, the minimum charge, the supported
 * banks and an optional bound bank card. bankList is filled only in fromJson, so getBankNames and
 * getBankCodes need an instance created there. Both walk bankList in the same order, so index i of
 * each list refers to the same bank.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

public class WithdrawInfo2 {
    private double availableAmount;
    private double minChargeAmount;
    private List<BankInfo> bankList;
    private BankCard withdrawBankcard;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getMinChargeAmount() {
        return minChargeAmount;
    }

    public String getAvailableAmountText() {
        return StringUtils.formatCurrency(Double.valueOf(availableAmount));
    }

    public String getMinChargeAmountText() {
        return StringUtils.formatCurrency(Double.valueOf(minChargeAmount));
    }

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public BankCard getWithdrawBankcard() {
        return withdrawBankcard;
    }

    public List<String> getBankNames() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < bankList.size(); i++) {
            result.add(bankList.get(i).getBankName());
        }
        return result;
    }

    public List<String> getBankCodes() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < bankList.size(); i++) {
            result.add(bankList.get(i).getBankCode());
        }
        return result;
    }

    public static WithdrawInfo2 fromJson(JSONObject jsonObject) {
        WithdrawInfo2 withdrawInfo2 = new WithdrawInfo2();
        try {
            // availableAmt, minChargeAmt and bankList are required; any JSONException gives null
            // without printing a trace.
            withdrawInfo2.availableAmount = jsonObject.getDouble("availableAmt");
            withdrawInfo2.minChargeAmount = jsonObject.getDouble("minChargeAmt");
            withdrawInfo2.bankList = new ArrayList<BankInfo>();
            JSONArray bankListJson = jsonObject.getJSONArray("bankList");
            for (int i = 0; i < bankListJson.length(); i++) {
                // BankInfo.fromJson also needs supportFast, so banks without it are skipped rather
                // than failing the whole object.
                BankInfo bankInfo = BankInfo.fromJson(bankListJson.getJSONObject(i));
                if (bankInfo != null)
                    withdrawInfo2.bankList.add(bankInfo);
            }
            // withdrawBankcard is optional and stays null when the key is absent or not an object.
            if (jsonObject.optJSONObject("withdrawBankcard") != null)
                withdrawInfo2.withdrawBankcard = BankCard.parse(jsonObject.optJSONObject("withdrawBankcard"));
        } catch (JSONException e) {
            withdrawInfo2 = null;
        }
        return withdrawInfo2;
    }

    /**
     * True only when a card was parsed and its bank account is non-empty.
     */
    public boolean hasWithdrawBankcard() {
        return (withdrawBankcard != null && !TextUtils.isEmpty(withdrawBankcard.getBankAccount()));
    }

}
