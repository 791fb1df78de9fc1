/*
 * Builds a repayment summary from a JSON object whose "list" array holds instalments, alongside
 * the returned and remaining counts and the returned interest. fromJson parses items with
 * RepayItem.fromJson and reads the totals. fromJsonItemsOnly uses the overdue-key parser and
 * leaves the totals null. A JSONException gives null, while a null argument throws.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepaySummary {
    private List<RepayItem> repayItems;
    private Integer returnedNum;
    private Integer willReturnNum;
    private String returnedInterestAmount;

    public List<RepayItem> getRepayItems() {
        return repayItems;
    }

    public Integer getReturnedNum() {
        return returnedNum;
    }

    public Integer getWillReturnNum() {
        return willReturnNum;
    }

    public String getReturnedInterestAmount() {
        return returnedInterestAmount;
    }

    public static RepaySummary fromJson(JSONObject jsonObject) {
        RepaySummary result = new RepaySummary();
        try {
            result.repayItems = new ArrayList<>();
            // The list key is required; a missing or non-array value makes the whole summary null.
            JSONArray items = jsonObject.getJSONArray("list");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // RepayItem.fromJson can return null, and that result is added unchecked, so the
                // list may hold null entries at the positions that failed.
                result.repayItems.add(RepayItem.fromJson(item));
            }
            // optInt and optString fall back to 0 and "" when the keys are missing, so these
            // fields are never null after fromJson.
            result.returnedNum = jsonObject.optInt("returnedNum");
            result.willReturnNum = jsonObject.optInt("willReturnNum");
            result.returnedInterestAmount = jsonObject.optString("returnedInterestAmt");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Items are parsed with fromJsonOverdueKeys, and the three totals stay null.
     */
    public static RepaySummary fromJsonItemsOnly(JSONObject jsonObject) {
        RepaySummary result = new RepaySummary();
        try {
            result.repayItems = new ArrayList<>();
            JSONArray items = jsonObject.getJSONArray("list");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                result.repayItems.add(RepayItem.fromJsonOverdueKeys(item));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
