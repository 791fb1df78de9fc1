/*
 * Holds one account's balances as doubles and turns them into display strings and JSON. Three
 * static factories fill it from differently shaped server objects: parse reads a nested
 * accountFunds object, parseFlat reads the same keys at the top level, and parseReturn reads a
 * separate key set that also feeds the two return-interest fields. Each factory returns null when
 * a required key is missing. toJson writes a subset of the fields back out, and the format methods
 * pass raw or summed values to StringUtils.formatCurrency.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

/**
 * 用户资产
 */
public class AccountFunds implements Serializable {

    private double accountAmt;
    private double investToReturnCapital;
    private double toReturnInterest;
    private double availableAmt;
    private double investFreezeAmt;
    private double withdrawFreezeAmt;
    private double totalInvestAmt;
    private double totalInterestAmt;
    /**
     * parse and parseFlat read both balanceFinancing fields with optDouble, so they hold NaN when
     * the key is absent; toJson checks for that.
     */
    private double balanceFinancingAccountAmt;
    private double balanceFinancingInterestAmt;
    private double minChargeAmt;
    private double minWithdrawAmt;
    /**
     * Set only by parseReturn, from the returnInterest key; the other factories leave it 0.
     */
    private double returnInterest;
    /**
     * Has no getter or setter and is set only by parseReturn, which fills it from the
     * toReturnInterest key; elsewhere it stays 0.
     */
    private double toReturnInterestTotal;

    public double getAccountAmt() {
        return accountAmt;
    }

    public void setAccountAmt(double accountAmt) {
        this.accountAmt = accountAmt;
    }

    public double getInvestToReturnCapital() {
        return investToReturnCapital;
    }

    public void setInvestToReturnCapital(double investToReturnCapital) {
        this.investToReturnCapital = investToReturnCapital;
    }

    public double getToReturnInterest() {
        return toReturnInterest;
    }

    public void setToReturnInterest(double toReturnInterest) {
        this.toReturnInterest = toReturnInterest;
    }

    public double getAvailableAmt() {
        return availableAmt;
    }

    public void setAvailableAmt(double availableAmt) {
        this.availableAmt = availableAmt;
    }

    public double getInvestFreezeAmt() {
        return investFreezeAmt;
    }

    public void setInvestFreezeAmt(double investFreezeAmt) {
        this.investFreezeAmt = investFreezeAmt;
    }

    public double getWithdrawFreezeAmt() {
        return withdrawFreezeAmt;
    }

    public void setWithdrawFreezeAmt(double withdrawFreezeAmt) {
        this.withdrawFreezeAmt = withdrawFreezeAmt;
    }

    public double getReturnInterest() {
        return returnInterest;
    }

    public void setReturnInterest(double returnInterest) {
        this.returnInterest = returnInterest;
    }

    public double getTotalInvestAmt() {
        return totalInvestAmt;
    }

    public void setTotalInvestAmt(double totalInvestAmt) {
        this.totalInvestAmt = totalInvestAmt;
    }

    public double getTotalInterestAmt() {
        return totalInterestAmt;
    }

    public void setTotalInterestAmt(double totalInterestAmt) {
        this.totalInterestAmt = totalInterestAmt;
    }

    public double getMinChargeAmt() {
        return minChargeAmt;
    }

    public void setMinChargeAmt(double minChargeAmt) {
        this.minChargeAmt = minChargeAmt;
    }

    public double getMinWithdrawAmt() {
        return minWithdrawAmt;
    }

    public void setMinWithdrawAmt(double minWithdrawAmt) {
        this.minWithdrawAmt = minWithdrawAmt;
    }

    public double getBalanceFinancingAccountAmt() {
        return balanceFinancingAccountAmt;
    }

    public void setBalanceFinancingAccountAmt(double balanceFinancingAccountAmt) {
        this.balanceFinancingAccountAmt = balanceFinancingAccountAmt;
    }

    public double getBalanceFinancingInterestAmt() {
        return balanceFinancingInterestAmt;
    }

    public void setBalanceFinancingInterestAmt(double balanceFinancingInterestAmt) {
        this.balanceFinancingInterestAmt = balanceFinancingInterestAmt;
    }

    public String formatAccountAmt() {
        return StringUtils.formatCurrency(accountAmt);
    }

    public String formatInvestToReturnCapital() {
        return StringUtils.formatCurrency(investToReturnCapital);
    }

    public String formatToReturnInterest() {
        return StringUtils.formatCurrency(toReturnInterest);
    }

    public String formatAvailableAmt() {
        return StringUtils.formatCurrency(availableAmt);
    }

    public String formatInvestFreezeAmt() {
        return StringUtils.formatCurrency(investFreezeAmt);
    }

    public String formatWithdrawFreezeAmt() {
        return StringUtils.formatCurrency(withdrawFreezeAmt);
    }

    public String formatTotalInvestAmt() {
        return StringUtils.formatCurrency(totalInvestAmt);
    }

    public String formatTotalInterestAmt() {
        return StringUtils.formatCurrency(totalInterestAmt);
    }

    public String formatBalanceFinancingAccountAmt() {
        return StringUtils.formatCurrency(balanceFinancingAccountAmt);
    }

    public String formatBalanceFinancingInterestAmt() {
        return StringUtils.formatCurrency(balanceFinancingInterestAmt);
    }

    public String formatToReturnInterestTotal() {
        return StringUtils.formatCurrency(toReturnInterestTotal);
    }

    public String formatReturnInterest() {
        return StringUtils.formatCurrency(returnInterest);
    }

    /**
     * Adds interest already returned to interest still to return, and only parseReturn fills these
     * two. For example 12.5 and 7.5 format as 20.0. After parse or parseFlat both are 0.
     */
    public String formatReturnInterestSum() {
        return StringUtils.formatCurrency(returnInterest + toReturnInterestTotal);
    }

    /**
     * Sums the available, invest-frozen and withdraw-frozen amounts; 100 + 20 + 30 formats as
     * 150.0.
     */
    public String formatFrozenTotal() {
        return StringUtils.formatCurrency(availableAmt + investFreezeAmt + withdrawFreezeAmt);
    }

    /**
     * Reads the required amounts from json.accountFunds with getDouble, which throws for a missing
     * or non-numeric key, so one bad required field makes the whole result null. The two
     * balanceFinancing keys are optional. Because the return sits in finally, any exception other
     * than JSONException is dropped, such as a NullPointerException for a null json, and the
     * object built so far is returned.
     */
    public static AccountFunds parse(JSONObject json) {
        AccountFunds accountFunds = new AccountFunds();
        try {
            JSONObject accountInfo = json.getJSONObject("accountFunds");
            if (accountInfo != null) {

                accountFunds.accountAmt = accountInfo.getDouble("accountAmt");
                accountFunds.availableAmt = accountInfo.getDouble("availableAmt");
                accountFunds.investToReturnCapital = accountInfo.getDouble("investToReturnCapital");
                accountFunds.toReturnInterest = accountInfo.getDouble("toReturnInterest");
                accountFunds.investFreezeAmt = accountInfo.getDouble("investFreezeAmt");
                accountFunds.withdrawFreezeAmt = accountInfo.getDouble("withdrawFreezeAmt");
                accountFunds.totalInvestAmt = accountInfo.getDouble("totalInvestAmt");
                accountFunds.totalInterestAmt = accountInfo.getDouble("totalInterestAmt");
                accountFunds.minChargeAmt = accountInfo.getDouble("minChargeAmt");
                accountFunds.minWithdrawAmt = accountInfo.getDouble("minWithdrawAmt");
                accountFunds.balanceFinancingAccountAmt = accountInfo.optDouble("balanceFinancingAccountAmt");
                accountFunds.balanceFinancingInterestAmt = accountInfo.optDouble("balanceFinancingInterestAmt");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Callers therefore see null for any malformed payload; the finally block returns this
            // value.
            accountFunds = null;
        } finally {
            return accountFunds;
        }
    }

    /**
     * Same key set and failure rules as parse, but the keys are read from the top level of json
     * instead of from a nested accountFunds object.
     */
    public static AccountFunds parseFlat(JSONObject json) {
        AccountFunds accountFunds = new AccountFunds();
        try {
            accountFunds.accountAmt = json.getDouble("accountAmt");
            accountFunds.investToReturnCapital = json.getDouble("investToReturnCapital");
            accountFunds.toReturnInterest = json.getDouble("toReturnInterest");
            accountFunds.availableAmt = json.getDouble("availableAmt");
            accountFunds.investFreezeAmt = json.getDouble("investFreezeAmt");
            accountFunds.withdrawFreezeAmt = json.getDouble("withdrawFreezeAmt");
            accountFunds.totalInvestAmt = json.getDouble("totalInvestAmt");
            accountFunds.totalInterestAmt = json.getDouble("totalInterestAmt");
            accountFunds.minChargeAmt = json.getDouble("minChargeAmt");
            accountFunds.minWithdrawAmt = json.getDouble("minWithdrawAmt");
            accountFunds.balanceFinancingAccountAmt = json.optDouble("balanceFinancingAccountAmt");
            accountFunds.balanceFinancingInterestAmt = json.optDouble("balanceFinancingInterestAmt");

        } catch (JSONException e) {
            e.printStackTrace();
            accountFunds = null;
        } finally {
            return accountFunds;
        }
    }

    /**
     * Writes eight amounts that are always present, plus the balanceFinancing pair when it is not
     * NaN. minChargeAmt, minWithdrawAmt, returnInterest and toReturnInterestTotal are not written,
     * so passing this output back to parseFlat returns null because minChargeAmt is missing.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("accountAmt", accountAmt);
            json.put("investToReturnCapital", investToReturnCapital);
            json.put("toReturnInterest", toReturnInterest);
            json.put("availableAmt", availableAmt);
            json.put("withdrawFreezeAmt", withdrawFreezeAmt);
            json.put("investFreezeAmt", investFreezeAmt);
            json.put("totalInvestAmt", totalInvestAmt);
            json.put("totalInterestAmt", totalInterestAmt);
            // org.json's put throws for NaN, so an amount that was absent when parsed is left out
            // instead of throwing.
            if (!Double.isNaN(balanceFinancingAccountAmt)) {
                json.put("balanceFinancingAccountAmt", balanceFinancingAccountAmt);
            }
            if (!Double.isNaN(balanceFinancingInterestAmt)) {
                json.put("balanceFinancingInterestAmt", balanceFinancingInterestAmt);
            }
        } catch (JSONException e) {
            // On failure the keys already put are kept and the partial object is still serialized.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Handles a differently shaped payload. The toReturnInterest key goes into
     * toReturnInterestTotal, investToReturnInterest goes into toReturnInterest, and returnInterest
     * fills its own field. totalInvestAmt, totalInterestAmt, the two minimum amounts and the
     * balanceFinancing pair stay 0, not NaN, so toJson would write that pair as 0. All eight keys
     * are required, and any missing one yields null.
     */
    public static AccountFunds parseReturn(JSONObject json) {
        AccountFunds accountFunds = new AccountFunds();
        try {

            accountFunds.toReturnInterestTotal = json.getDouble("toReturnInterest");
            accountFunds.withdrawFreezeAmt = json.getDouble("withdrawFreezeAmt");
            accountFunds.availableAmt = json.getDouble("availableAmt");
            accountFunds.returnInterest = json.getDouble("returnInterest");
            accountFunds.investFreezeAmt = json.getDouble("investFreezeAmt");
            accountFunds.investToReturnCapital = json.getDouble("investToReturnCapital");
            accountFunds.accountAmt = json.getDouble("accountAmt");
            accountFunds.toReturnInterest = json.getDouble("investToReturnInterest");
        } catch (JSONException e) {
            accountFunds = null;
            e.printStackTrace();
        } finally {
            return accountFunds;
        }
    }

}
