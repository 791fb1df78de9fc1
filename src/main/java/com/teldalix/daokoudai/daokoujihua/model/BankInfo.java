/*
 * Turns server JSON bank entries into BankInfo objects that hold a code, a display name and a
 * fast-payment flag, either one at a time or as whole arrays. fromJson needs all three keys.
 * listFromJson and listBankNames go through fromJsonNameOnly, so entries that lack the flag still
 * load. A JSONException prints its trace and gives null, and a null array gives an empty list.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankInfo {
    private String bankCode;
    private String bankName;
    private boolean supportFast;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean getSupportFast() {
        return supportFast;
    }

    /**
     * Requires bankCode, bankName and a boolean supportFast; a missing or mistyped key yields
     * null. Because the return sits in finally, any exception other than JSONException is
     * discarded, including one from a null argument, and the unfilled object is returned.
     */
    public static BankInfo fromJson(JSONObject jsonObject) {
        BankInfo bankInfo = new BankInfo();
        try {
            bankInfo.bankCode = jsonObject.getString("bankCode");
            bankInfo.bankName = jsonObject.getString("bankName");
            bankInfo.supportFast = jsonObject.getBoolean("supportFast");
        } catch (JSONException e) {
            e.printStackTrace();
            bankInfo = null;
        } finally {
            return bankInfo;
        }
    }

    /**
     * Reads only code and name, so supportFast keeps its default of false.
     */
    public static BankInfo fromJsonNameOnly(JSONObject jsonObject) {
        BankInfo bankInfo = new BankInfo();
        try {
            bankInfo.bankCode = jsonObject.getString("bankCode");
            bankInfo.bankName = jsonObject.getString("bankName");
        } catch (JSONException e) {
            e.printStackTrace();
            bankInfo = null;
        } finally {
            return bankInfo;
        }
    }

    /**
     * Entries that fail fromJsonNameOnly are skipped. An element that is not an object makes
     * getJSONObject throw, and the whole result then becomes null.
     */
    public static ArrayList<BankInfo> listFromJson(JSONArray jsonArray) {
        ArrayList<BankInfo> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    BankInfo item = BankInfo.fromJsonNameOnly(entry);
                    if (item != null) {
                        // optBoolean yields false when the key is missing or not a boolean, so the
                        // flag never causes an entry to be dropped.
                        item.supportFast = entry.optBoolean("supportFast");
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }

    /**
     * Example: [{bankCode:"A",bankName:"X"},{bankName:"Y"}] gives ["X"], because the second entry
     * lacks bankCode and parses to null.
     */
    public static ArrayList<String> listBankNames(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    BankInfo item = BankInfo.fromJsonNameOnly(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item.getBankName());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }

}
