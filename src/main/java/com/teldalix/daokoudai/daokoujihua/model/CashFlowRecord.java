/*
 * Represents one account cash-flow entry and builds lists of them from a JSON array. parseList
 * passes each array element to parse and keeps the records that parse successfully. An entry that
 * fails to parse is skipped, so one malformed entry shortens the list instead of failing it.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户资金流水
 */
public class CashFlowRecord {
    //操作类型
    public static final String OPER_TYPE_1 = "充值手续费";
    public static final String OPER_TYPE_2 = "充值";
    public static final String OPER_TYPE_3 = "提现手续费";
    public static final String OPER_TYPE_4 = "提现";
    public static final String OPER_TYPE_5 = "提现退还";
    public static final String OPER_TYPE_6 = "投资";
    public static final String OPER_TYPE_7 = "投资退还";
    public static final String OPER_TYPE_8 = "回收本金";
    public static final String OPER_TYPE_9 = "回收利息";
    public static final String OPER_TYPE_10 = "认证奖励";
    public static final String OPER_TYPE_11 = "放款";
    public static final String OPER_TYPE_12 = "还款";
    public static final String OPER_TYPE_13 = "还款退还";
    public static final String OPER_TYPE_14 = "逾期罚息";
    public static final String OPER_TYPE_15 = "余额修正";
    public static final String OPER_TYPE_16 = "退还手续费";
    public static final String OPER_TYPE_17 = "现金奖励";

    /**
     * Every field is a boxed type and stays null until parse or a setter fills it.
     */
    private Long timestamp;//交易时间
    private String operType;//操作类型
    private Double amount;//操作金额
    private Double accountBalance;//账户余额
    private String projectNo;//项目编号
    private String flowWay;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getFlowWay() {
        return flowWay;
    }

    public void setFlowWay(String flowWay) {
        this.flowWay = flowWay;
    }

    public static CashFlowRecord parse(JSONObject json) {
        CashFlowRecord cfr = new CashFlowRecord();
        try {
            // The timestamp is nested as date.time and read as a long; a missing date object or
            // time key fails the record.
            cfr.timestamp = json.getJSONObject("date").getLong("time");
            cfr.operType = json.getString("operType");
            cfr.amount = json.getDouble("amount");
            cfr.accountBalance = json.getDouble("accountBalance");
            // projectNo is optional and becomes an empty string when absent; every other key is
            // required.
            cfr.projectNo = json.optString("projectNo");
            cfr.flowWay = json.getString("flowWay");
        } catch (JSONException e) {
            // Failure here is silent: no stack trace is printed, just null, which parseList skips.
            // A null json is not caught here and throws a NullPointerException.
            cfr = null;
        }
        return cfr;
    }


    /**
     * A null array gives an empty list. If an element is not a JSON object, getJSONObject throws,
     * the catch sets the whole result to null, and finally returns that null. Example: three
     * elements where the second lacks amount give a list of two.
     */
    public static ArrayList<CashFlowRecord> parseList(JSONArray json) {
        ArrayList<CashFlowRecord> matchedList = new ArrayList<>();
        if (null == json) return matchedList;

        try {
            for (int i = 0; i < json.length(); i++) {
                CashFlowRecord cfr = parse(json.getJSONObject(i));
                if (null != cfr) {
                    matchedList.add(cfr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            matchedList = null;
        } finally {
            return matchedList;
        }
    }
}
