/*
 * Parses one repayment instalment from JSON, using two parsers for two key layouts that differ
 * only in the overdue fee and overdue day key names. The fields are boxed, so realReturnTime stays
 * null when the JSON has no realReturnTime object. A JSONException prints its trace and gives
 * null. Other exceptions, such as one from a null argument, propagate, since there is no finally
 * return to swallow them.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayItem {
    /**
     * Possible repayStatus values; the parsers store the raw string without checking it against
     * these.
     */
    public static final String STATUS_WILL_PAY = "WILLPAY";
    public static final String STATUS_PAYING = "PAYING";
    public static final String STATUS_PAYED = "PAYED";
    private Long returnTime;
    private Long realReturnTime;
    private String capitalAmount;
    private String interestAmount;
    private String repayStatus;
    private String projectNo;
    private String overdueFee;
    private Integer overdueDay;
    private Integer returnNum;

    public Long getReturnTime() {
        return returnTime;
    }

    public Long getRealReturnTime() {
        return realReturnTime;
    }

    public String getCapitalAmount() {
        return capitalAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public Integer getReturnNum() {
        return returnNum;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public Integer getOverdueDay() {
        return overdueDay;
    }

    public static RepayItem fromJson(JSONObject jsonObject) {
        RepayItem item = new RepayItem();
        try {
            // returnTime and its nested time are required. realReturnTime is optional, and when
            // its object exists but lacks time, optLong stores 0 rather than null.
            item.returnTime = jsonObject.getJSONObject("returnTime").getLong("time");
            if (jsonObject.optJSONObject("realReturnTime") != null)
                item.realReturnTime = jsonObject.optJSONObject("realReturnTime").optLong("time");
            item.capitalAmount = jsonObject.getString("capitalAmt");
            item.interestAmount = jsonObject.getString("interestAmt");
            item.repayStatus = jsonObject.getString("repayStatus");
            item.projectNo = jsonObject.getString("projectNo");
            item.overdueFee = jsonObject.getString("overDueFee");
            // getInt throws on a missing or non-numeric value, so a missing overDueDay discards
            // the whole item.
            item.overdueDay = jsonObject.getInt("overDueDay");
            item.returnNum = jsonObject.getInt("returnNum");
        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Reads overdueFeeAmt and overdueDay where fromJson reads overDueFee and overDueDay; every
     * other key is the same.
     */
    public static RepayItem fromJsonOverdueKeys(JSONObject jsonObject) {
        RepayItem item = new RepayItem();
        try {
            item.returnTime = jsonObject.getJSONObject("returnTime").getLong("time");
            if (jsonObject.optJSONObject("realReturnTime") != null)
                item.realReturnTime = jsonObject.optJSONObject("realReturnTime").optLong("time");
            item.capitalAmount = jsonObject.getString("capitalAmt");
            item.interestAmount = jsonObject.getString("interestAmt");
            item.repayStatus = jsonObject.getString("repayStatus");
            item.projectNo = jsonObject.getString("projectNo");
            item.overdueFee = jsonObject.getString("overdueFeeAmt");
            item.overdueDay = jsonObject.getInt("overdueDay");
            item.returnNum = jsonObject.getInt("returnNum");
        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }
}
