/*
 * Summarises a repayment plan: monthly, total, last and remaining amounts, subsidy and reward
 * figures, installment counts and a list of individual installments. Three parsers build it from
 * server JSON at different depths. parse reads the summary and the installment list,
 * parseWithReward adds the reward and uses the lenient list parser, and parseBrief reads only four
 * summary keys. parseList applies parse to each array element. Amounts are strings, and
 * getPaidAmount converts two of them to BigDecimal to derive the paid sum.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple java bean for repay info
 */
public class RepayPlan2 implements Serializable {
    // for repay plan summary
    private String monthRepayAmt;
    private String platformSubsidy;
    private String repayPlanNum;
    private String repayedPlanNum;
    private String totalRepayAmt;
    private String lastRepayAmt;
    /**
     * Only parseWithReward fills this; the other parsers leave it null.
     */
    private String platformReward;
    /**
     * Read from the server key surplusReapyAmt; parseBrief leaves it null.
     */
    private String surplusRepayAmt;
    private ArrayList<RepayPlan> loanList;
    /**
     * None of the parsers here set this; it is filled only through the setter.
     */
    private DreamItem projectInfo;

    public String getMonthRepayAmt() {
        return monthRepayAmt;
    }

    public void setMonthRepayAmt(String monthRepayAmt) {
        this.monthRepayAmt = monthRepayAmt;
    }

    public String getPlatformSubsidy() {
        return platformSubsidy;
    }

    public void setPlatformSubsidy(String platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
    }

    public String getRepayPlanNum() {
        return repayPlanNum;
    }

    public void setRepayPlanNum(String repayPlanNum) {
        this.repayPlanNum = repayPlanNum;
    }

    public String getRepayedPlanNum() {
        return repayedPlanNum;
    }

    public void setRepayedPlanNum(String repayedPlanNum) {
        this.repayedPlanNum = repayedPlanNum;
    }

    public String getTotalRepayAmt() {
        return totalRepayAmt;
    }

    public void setTotalRepayAmt(String totalRepayAmt) {
        this.totalRepayAmt = totalRepayAmt;
    }

    public String getLastRepayAmt() {
        return lastRepayAmt;
    }

    public void setLastRepayAmt(String lastRepayAmt) {
        this.lastRepayAmt = lastRepayAmt;
    }

    public String getPlatformReward() {
        return platformReward;
    }

    public void setPlatformReward(String platformReward) {
        this.platformReward = platformReward;
    }

    public String getSurplusRepayAmt() {
        return surplusRepayAmt;
    }

    public void setSurplusRepayAmt(String surplusRepayAmt) {
        this.surplusRepayAmt = surplusRepayAmt;
    }

    // Amount repaid so far: total minus what is still outstanding
    public String getPaidAmount() {
        // Both fields must hold decimal text. A null one, as after parseBrief, throws
        // NullPointerException, and an empty or non-numeric one throws NumberFormatException.
        // Example: totalRepayAmt 1200.00 and surplusRepayAmt 450.50 give 749.50, and toPlainString
        // keeps the result free of exponent notation.
        return new java.math.BigDecimal(totalRepayAmt).subtract(new java.math.BigDecimal(surplusRepayAmt)).toPlainString();
    }

    public ArrayList<RepayPlan> getLoanList() {
        return loanList;
    }

    public void setLoanList(ArrayList<RepayPlan> loanList) {
        this.loanList = loanList;
    }

    public DreamItem getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(DreamItem projectInfo) {
        this.projectInfo = projectInfo;
    }

    /**
     * Construct a repay plan from JSONObject
     */
    public static RepayPlan2 parse(JSONObject obj) {
        // Returns null for a null object or when any of monthRepayAmt, platformSubsidy,
        // repayPlanNum, repayedPlanNum, totalRepayAmt or surplusReapyAmt is missing; lastRepayAmt
        // is optional and becomes an empty string.
        RepayPlan2 plan = null;
        if (obj != null) {
            plan = new RepayPlan2();
            try {
                plan.monthRepayAmt = obj.getString("monthRepayAmt");
                plan.platformSubsidy = obj.getString("platformSubsidy");
                plan.repayPlanNum = obj.getString("repayPlanNum");
                plan.repayedPlanNum = obj.getString("repayedPlanNum");
                plan.totalRepayAmt = obj.getString("totalRepayAmt");
                plan.lastRepayAmt = obj.optString("lastRepayAmt");
                plan.surplusRepayAmt = obj.getString("surplusReapyAmt");
                // optJSONArray hands null to RepayPlan.listFromJson when loanList is absent or not
                // an array.
                plan.loanList = RepayPlan.listFromJson(obj.optJSONArray("loanList"));
            } catch (Exception e) {
                plan = null;
                e.printStackTrace();
            }
        }
        return plan;
    }

    public static ArrayList<RepayPlan2> parseList(JSONArray jsonArray) {
        // A null array yields an empty list; a non-object element makes the method return null
        // instead of a partial list.
        ArrayList<RepayPlan2> repayList = new ArrayList<>();
        if(jsonArray != null){
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RepayPlan2 plan = RepayPlan2.parse(jsonArray.getJSONObject(i));
                    if (plan != null) {
                        repayList.add(plan);
                    }
                }
            } catch (Exception e) {
                repayList = null;
                e.printStackTrace();
            }
        }
        return repayList;
    }

    /**
     * this will not parse the loan list
     */
    public static RepayPlan2 parseBrief(JSONObject obj){
        // Unlike parse, this makes lastRepayAmt mandatory, and platformSubsidy, repayedPlanNum and
        // surplusRepayAmt stay null, so getPaidAmount cannot be used on the result.
        RepayPlan2 plan = null;
        if (obj != null) {
            plan = new RepayPlan2();
            try {
                plan.monthRepayAmt = obj.getString("monthRepayAmt");
                plan.repayPlanNum = obj.getString("repayPlanNum");
                plan.totalRepayAmt = obj.getString("totalRepayAmt");
                plan.lastRepayAmt = obj.getString("lastRepayAmt");
            } catch (Exception e) {
                plan = null;
                e.printStackTrace();
            }
        }
        return plan;
    }

    public static RepayPlan2 parseWithReward(JSONObject obj){
        // Reads the same keys as parse, plus the optional platformReward (an empty string when
        // absent). The loan list goes through the lenient list parser instead.
        RepayPlan2 plan = null;
        // A null object or a missing mandatory key gives null, exactly as in parse.
        if (obj != null) {
            plan = new RepayPlan2();
            try {
                plan.monthRepayAmt = obj.getString("monthRepayAmt");
                plan.platformSubsidy = obj.getString("platformSubsidy");
                plan.repayPlanNum = obj.getString("repayPlanNum");
                plan.repayedPlanNum = obj.getString("repayedPlanNum");
                plan.totalRepayAmt = obj.getString("totalRepayAmt");
                plan.lastRepayAmt = obj.optString("lastRepayAmt");
                plan.platformReward = obj.optString("platformReward");
                plan.surplusRepayAmt = obj.getString("surplusReapyAmt");
                plan.loanList = RepayPlan.listFromJsonLenient(obj.optJSONArray("loanList"));
            } catch (Exception e) {
                plan = null;
                e.printStackTrace();
            }
        }
        return plan;
    }
}
