/*
 * Combines a page of investment records with account-level investment totals from one JSON
 * response. parse turns each element of list into an InvestRecord and hands the page object to
 * PageInfo.parse. It then reads five totals from a required investFunds object; a missing total
 * makes the whole summary null.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;

/**
 * 投资汇总
 */
public class InvestSummary {

    /**
     * Starts as an empty list, so a summary with no list key still returns a non-null list unless
     * setItems replaces it.
     */
    private List<InvestRecord> items = new ArrayList<>();

    private PageInfo page;

    private double investCapitalAmt;

    private double returnCapitalAmt;

    private double returnInterestAmt;

    private double toReturnCapital;

    private double toReturnInterest;

    /**
     * Read with optDouble, so it is NaN when predictInterest is absent.
     */
    private double predictInterest;

    public List<InvestRecord> getItems() {
        return items;
    }

    public void setItems(List<InvestRecord> items) {
        this.items = items;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public double getInvestCapitalAmt() {
        return investCapitalAmt;
    }

    public void setInvestCapitalAmt(double investCapitalAmt) {
        this.investCapitalAmt = investCapitalAmt;
    }

    public double getReturnCapitalAmt() {
        return returnCapitalAmt;
    }

    public void setReturnCapitalAmt(double returnCapitalAmt) {
        this.returnCapitalAmt = returnCapitalAmt;
    }

    public double getReturnInterestAmt() {
        return returnInterestAmt;
    }

    public void setReturnInterestAmt(double returnInterestAmt) {
        this.returnInterestAmt = returnInterestAmt;
    }

    public double getToReturnCapital() {
        return toReturnCapital;
    }

    public void setToReturnCapital(double toReturnCapital) {
        this.toReturnCapital = toReturnCapital;
    }

    public double getToReturnInterest() {
        return toReturnInterest;
    }

    public void setToReturnInterest(double toReturnInterest) {
        this.toReturnInterest = toReturnInterest;
    }

    public double getPredictInterest() {
        return predictInterest;
    }

    public void setPredictInterest(double predictInterest) {
        this.predictInterest = predictInterest;
    }

    public static InvestSummary parse(JSONObject json) {
        InvestSummary emp = new InvestSummary();
        try {
            JSONArray ja = json.optJSONArray("list");
            // A missing list gives no items. Records that InvestRecord.parse rejects are skipped,
            // but an element that is not an object throws and makes the whole summary null.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                InvestRecord item = InvestRecord.parse(ja.getJSONObject(i));
                if (null != item) {
                    emp.items.add(item);
                }
            }
            // optJSONObject returns null when page is absent or not an object, and that null is
            // passed to PageInfo.parse as is.
            emp.page = PageInfo.parse(json.optJSONObject("page"));
            // Each total looks up investFunds again; a missing investFunds object or total key
            // throws and yields null.
            emp.investCapitalAmt = json.getJSONObject("investFunds").getDouble("investCapitalAmt");
            emp.returnCapitalAmt = json.getJSONObject("investFunds").getDouble("returnCapitalAmt");
            emp.returnInterestAmt = json.getJSONObject("investFunds").getDouble("returnInterestAmt");
            emp.toReturnCapital = json.getJSONObject("investFunds").getDouble("toReturnCapital");
            emp.toReturnInterest = json.getJSONObject("investFunds").getDouble("toReturnInterest");
            emp.predictInterest = json.optDouble("predictInterest");

        } catch (JSONException e) {
            e.printStackTrace();
            emp = null;
        } finally {
            return emp;
        }
    }
}
