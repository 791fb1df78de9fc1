/*
 * Holds one investment in a project and formats its rate, term and status for display. parse fills
 * ten fields from a JSON object. The remaining fields, such as interestRate, paidCount, the
 * interest and repay times and expectedInterest, are never set in this class and keep their
 * defaults of null or 0.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投入记录，对应标的的投入记录
 */
public class InvestRecord {

    private String investTransId;//投资交易ID
    private String projectNo;//项目编号
    private String projectName;//项目名称
    private double ratePerYear;//年化利率
    private int dueTime;//项目期限
    private String dueTimeUnit;//日期单位:月/天
    private String status;//投资状态
    private int investAmt;//投资金额
    private long investDate;//投资时间
    private String investAgreementUrl;//投资协议URL
    private double interestRate;//利率
    private String displayName;//显示名称
    private String remark;
    private int paidCount;
    private long interestStartTime;//起息日期
    private long interestEndTime;//到期时间
    private long repayTime;//还款时间
    private double expectedInterest;

    public String getInvestTransId() {
        return investTransId;
    }

    public String getDueTimeUnit() {
        return dueTimeUnit;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public int getDueTime() {
        return dueTime;
    }

    public int getInvestAmt() {
        return investAmt;
    }

    /**
     * Drops a trailing .0 so whole rates show without decimals: 8.0 gives 8, while 8.5 stays 8.5.
     */
    public String formatRate() {
        String tmp = String.valueOf(ratePerYear);
        return tmp.endsWith(".0") ? String.valueOf((int) ratePerYear) : tmp;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getInterestStartTime() {
        return interestStartTime;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRemark() {
        return remark;
    }

    public long getInvestDate() {
        return investDate;
    }

    public long getInterestEndTime() {
        return interestEndTime;
    }

    public long getRepayTime() {
        return repayTime;
    }
    public double getExpectedInterest() {
        return expectedInterest;
    }

    /**
     * Appends 个月 for MONTH and 天 for DAY. Any other unit, null included, leaves just the number.
     * So 12 with MONTH gives 12个月, and 30 with an unknown unit gives 30.
     */
    public String formatDueTime() {
        String tmp = String.valueOf(dueTime);
        if("MONTH".equals(dueTimeUnit)){
            tmp += "个月";
        }else if("DAY".equals(dueTimeUnit)){
            tmp += "天";
        }
        return tmp;
    }

    /**
     * PAYBACK and INVESTED get their own labels; every other status, null included, falls back to
     * the default 冻结中 label.
     */
    public String formatStatus() {
        String info = "冻结中";
        if("PAYBACK".equals(status)){
            info = "还款中";
        }else if("INVESTED".equals(status)){
            info = "已完成";
        }
        return info;
    }

    public String getInvestAgreementUrl() {
        return investAgreementUrl;
    }

    /**
     * A missing required key throws JSONException and makes the result null. Only
     * investAgreementUrl is optional, and it defaults to an empty string. investAmt is read with
     * getInt, and investDate comes from the nested investDate.time value. The return in finally
     * also swallows any other exception and returns the partly filled record.
     */
    public static InvestRecord parse(JSONObject o) {
        InvestRecord emp = new InvestRecord();
        try {
            emp.investTransId = o.getString("investTransId");
            emp.projectNo = o.getString("projectNo");
            emp.projectName = o.getString("projectName");
            emp.ratePerYear = o.getDouble("ratePerYear");
            emp.dueTime = o.getInt("dueTime");
            emp.dueTimeUnit = o.getString("dueTimeUnit");
            emp.status = o.getString("status");
            emp.investAmt = o.getInt("investAmt");
            emp.investDate = o.getJSONObject("investDate").getLong("time");
            emp.investAgreementUrl = o.optString("investAgreementUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            emp = null;
        } finally {
            return emp;
        }
    }
}
