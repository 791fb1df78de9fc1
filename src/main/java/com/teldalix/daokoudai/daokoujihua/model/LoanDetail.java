/*
 * Carries what is shown for one loan: teacher and user details, amounts and day counts as server
 * text, several timestamps, a project description and a nested repayment plan. parse reads one
 * server object, and at top level only teacherName and the repayPlan object are read with throwing
 * getters. It delegates the project part to DreamItem.parseFull on the same object and the plan to
 * RepayPlan2.parse. parseList applies parse to every element of an array. Amounts stay strings, so
 * callers that compute with them must convert them themselves.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple java bean for loan detail
 */
public class LoanDetail implements Serializable{

    /**
     * Built by DreamItem.parseFull from the loan's own top-level object, so the project keys sit
     * alongside the loan keys rather than under a nested key.
     */
    private DreamItem projectInfo;
    /**
     * Can be null after a successful parse: RepayPlan2.parse catches its own failures and returns
     * null, so a repayPlan object missing one of its mandatory keys leaves this field null without
     * voiding the loan.
     */
    private RepayPlan2 repayPlan;

    /**
     * Timestamp copied from the time key of a nested investTime object; 0 when that object is
     * absent.
     */
    private long investTime;
    private String interestCoupon;
    private String needRepayAmt;
    private String availableAmount;
    /**
     * Read from the server key totolOverDueFee, so the key in parse must stay spelled exactly as
     * the server sends it.
     */
    private String totalOverDueFee;
    private String earlyRepayAmt;
    /**
     * Day counts are kept as the server's text, an empty string when absent, not as numbers.
     */
    private String overDueDayNum;
    private String surplusOverDueDayNum;
    private String contractVioDayNum;
    private boolean interestFree; // if the interest is free for this plan
    private long incomingRepayDate; // next payment time
    /**
     * An empty string, not null, when projectNo is absent after parse.
     */
    private String projectNo; // project number
    private String incomingRepayTransId;
    private String loanAgreementUrl; // loan agreement url
    private String teacherName;
    private String teacherIntroduction;
    private String teacherPic;
    private String userPic;

    /**
     * Like every timestamp field here, 0 means the server sent no such object.
     */
    private long lastRepayDate; // final payment day
    private long endTime; // payment end day
    private long investEndTime;

    /**
     * The interest and credit figures below are plain text copies of the matching keys, empty when
     * missing.
     */
    private String currentLoanInterest;
    private String reducedLoanInterest;

    private String currentCreditValue;
    private String saveCreditValue;

    private String nextInterestLevelSupNum;
    private String nextRankSupNum;
    private String surplusPeriod;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public boolean getInterestFree() {
        return interestFree;
    }

    public void setInterestFree(boolean interestFree) {
        this.interestFree = interestFree;
    }

    public long getInvestTime() {
        return investTime;
    }

    public void setInvestTime(long investTime) {
        this.investTime = investTime;
    }

    public long getLastRepayDate() {
        return lastRepayDate;
    }

    public void setLastRepayDate(long lastRepayDate) {
        this.lastRepayDate = lastRepayDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getInvestEndTime() {
        return investEndTime;
    }

    public void setInvestEndTime(long investEndTime) {
        this.investEndTime = investEndTime;
    }

    public String getInterestCoupon() {
        return interestCoupon;
    }

    public void setInterestCoupon(String interestCoupon) {
        this.interestCoupon = interestCoupon;
    }

    public long getIncomingRepayDate() {
        return incomingRepayDate;
    }

    public void setIncomingRepayDate(long incomingRepayDate) {
        this.incomingRepayDate = incomingRepayDate;
    }

    public String getNeedRepayAmt() {
        return needRepayAmt;
    }

    public void setNeedRepayAmt(String needRepayAmt) {
        this.needRepayAmt = needRepayAmt;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTotalOverDueFee() {
        return totalOverDueFee;
    }

    public void setTotalOverDueFee(String totalOverDueFee) {
        this.totalOverDueFee = totalOverDueFee;
    }

    public String getEarlyRepayAmt() {
        return earlyRepayAmt;
    }

    public void setEarlyRepayAmt(String earlyRepayAmt) {
        this.earlyRepayAmt = earlyRepayAmt;
    }

    public String getOverDueDayNum() {
        return overDueDayNum;
    }

    public void setOverDueDayNum(String overDueDayNum) {
        this.overDueDayNum = overDueDayNum;
    }

    public String getSurplusOverDueDayNum() {
        return surplusOverDueDayNum;
    }

    public void setSurplusOverDueDayNum(String surplusOverDueDayNum) {
        this.surplusOverDueDayNum = surplusOverDueDayNum;
    }

    public String getContractVioDayNum() {
        return contractVioDayNum;
    }

    public void setContractVioDayNum(String contractVioDayNum) {
        this.contractVioDayNum = contractVioDayNum;
    }

    public String getCurrentLoanInterest() {
        return currentLoanInterest;
    }

    public void setCurrentLoanInterest(String currentLoanInterest) {
        this.currentLoanInterest = currentLoanInterest;
    }

    public String getReducedLoanInterest() {
        return reducedLoanInterest;
    }

    public void setReducedLoanInterest(String reducedLoanInterest) {
        this.reducedLoanInterest = reducedLoanInterest;
    }

    public String getCurrentCreditValue() {
        return currentCreditValue;
    }

    public void setCurrentCreditValue(String currentCreditValue) {
        this.currentCreditValue = currentCreditValue;
    }

    public String getSaveCreditValue() {
        return saveCreditValue;
    }

    public void setSaveCreditValue(String saveCreditValue) {
        this.saveCreditValue = saveCreditValue;
    }

    public String getNextInterestLevelSupNum() {
        return nextInterestLevelSupNum;
    }

    public void setNextInterestLevelSupNum(String nextInterestLevelSupNum) {
        this.nextInterestLevelSupNum = nextInterestLevelSupNum;
    }

    public String getNextRankSupNum() {
        return nextRankSupNum;
    }

    public void setNextRankSupNum(String nextRankSupNum) {
        this.nextRankSupNum = nextRankSupNum;
    }

    public String getSurplusPeriod() {
        return surplusPeriod;
    }

    public void setSurplusPeriod(String surplusPeriod) {
        this.surplusPeriod = surplusPeriod;
    }

    public DreamItem getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(DreamItem projectInfo) {
        this.projectInfo = projectInfo;
    }

    public RepayPlan2 getRepayPlan() {
        return repayPlan;
    }

    public void setRepayPlan(RepayPlan2 repayPlan) {
        this.repayPlan = repayPlan;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getIncomingRepayTransId() {
        return incomingRepayTransId;
    }

    public void setIncomingRepayTransId(String incomingRepayTransId) {
        this.incomingRepayTransId = incomingRepayTransId;
    }

    public String getLoanAgreementUrl() {
        return loanAgreementUrl;
    }

    public void setLoanAgreementUrl(String loanAgreementUrl) {
        this.loanAgreementUrl = loanAgreementUrl;
    }

    /**
     * Returns null for a null object. teacherName and the repayPlan object must be present, or the
     * stack trace is printed and null is returned. All other string keys fall back to an empty
     * string.
     */
    public static LoanDetail parse(JSONObject obj){
        LoanDetail loan = null;
        if(obj != null){
            loan = new LoanDetail();
            try{
                // teacherName is read with getString, so a loan without it is discarded, while the
                // introduction and picture keys are optional.
                loan.teacherName = obj.getString("teacherName");
                loan.teacherIntroduction = obj.optString("teacherIntroduction");
                loan.teacherPic = obj.optString("teacherPic");
                loan.userPic = obj.optString("userPic");
                // optBoolean yields false when isInterestFree is absent or not a boolean, so a
                // missing flag reads as not interest free.
                loan.interestFree = obj.optBoolean("isInterestFree");
                // Each timestamp is a nested object holding a time field, looked up twice: once to
                // test it and once to read it. If the object exists without time, getLong throws
                // and the whole loan is discarded; if the object is absent, the field keeps 0.
                if(obj.optJSONObject("lastRepayDate") != null) {
                    loan.lastRepayDate = obj.optJSONObject("lastRepayDate").getLong("time");
                }
                if(obj.optJSONObject("investTime") != null) {
                    loan.investTime = obj.optJSONObject("investTime").getLong("time");
                }
                if(obj.optJSONObject("endTime") != null) {
                    loan.endTime = obj.optJSONObject("endTime").getLong("time");
                }
                if(obj.optJSONObject("investEndTime") != null) {
                    loan.investEndTime = obj.optJSONObject("investEndTime").getLong("time");
                }
                if (obj.optJSONObject("incomingRepayDate") != null) {
                    loan.incomingRepayDate = obj.optJSONObject("incomingRepayDate").getLong("time");
                }
                // From here to loanAgreementUrl, each field is read with optString, so none of
                // these keys can void the loan.
                loan.interestCoupon = obj.optString("interestCoupon");
                loan.needRepayAmt = obj.optString("needRepayAmt");
                loan.availableAmount = obj.optString("availableAmount");
                loan.totalOverDueFee = obj.optString("totolOverDueFee");
                loan.earlyRepayAmt = obj.optString("earlyRepayAmt");
                loan.overDueDayNum = obj.optString("overDueDayNum");
                loan.surplusOverDueDayNum = obj.optString("surplusOverDueDayNum");
                loan.contractVioDayNum = obj.optString("contractVioDayNum");
                loan.currentLoanInterest = obj.optString("currentLoanInterest");
                loan.reducedLoanInterest = obj.optString("reducedLoanInterest");
                loan.currentCreditValue = obj.optString("currentCreditValue");
                loan.saveCreditValue = obj.optString("saveCreditValue");
                loan.nextInterestLevelSupNum = obj.optString("nextInterestLevelSupNum");
                loan.nextRankSupNum = obj.optString("nextRankSupNum");
                loan.surplusPeriod = obj.optString("surplusPeriod");
                loan.projectNo = obj.optString("projectNo");
                loan.incomingRepayTransId = obj.optString("incomingRepayTransId");
                loan.loanAgreementUrl = obj.optString("loanAgreementUrl");
                loan.projectInfo = DreamItem.parseFull(obj);
                // getJSONObject throws when repayPlan is absent or not an object, which voids the
                // whole loan even though every field above was already read.
                loan.repayPlan = RepayPlan2.parse(obj.getJSONObject("repayPlan"));
            }catch (Exception e){
                e.printStackTrace();
                loan = null;
            }
        }
        return loan;
    }

    /**
     * Returns an empty list for a null array. Loans whose parse returns null are left out, so the
     * result can be shorter than the array. A non-object element makes getJSONObject throw, and
     * the method then returns null.
     */
    public static ArrayList<LoanDetail> parseList(JSONArray jsonArray){
        ArrayList<LoanDetail> loanList = new ArrayList<>();
        if(jsonArray != null){
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LoanDetail loan = LoanDetail.parse(jsonArray.getJSONObject(i));
                    if(loan != null){
                        loanList.add(loan);
                    }
                }
            }catch (Exception e){
                loanList = null;
                e.printStackTrace();
            }
        }
        return loanList;
    }
}
