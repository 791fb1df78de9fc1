/*
 * Bundles withdrawal limits with the user and an optional bank card parsed from one JSON response,
 * reusing UserInfo.parse and BankCard.parse.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现信息
 */
public class WithdrawInfo {

    private double availableWithDrawAmt;//可用金额

    private double minWithdrawAmt;//最小可提现金额

    private BankCard bankCard;//银行卡

    private UserInfo user;

    public double getAvailableWithDrawAmt() {
        return availableWithDrawAmt;
    }

    public double getMinWithdrawAmt() {
        return minWithdrawAmt;
    }

    public String formatAvailableWithDrawAmt() {
        return StringUtils.formatCurrency(availableWithDrawAmt);
    }

    public String formatMinWithdrawAmt() {
        return StringUtils.formatCurrency(minWithdrawAmt);
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * 银行卡是否无效
     */
    public boolean isBankCardInvalid() {
        // True when no card was parsed or its status is UNVALID; a card waiting for validation
        // does not count as invalid here.
        return bankCard == null || bankCard.isUnvalid();
    }

    public static WithdrawInfo parse(JSONObject json) {
        WithdrawInfo wi = new WithdrawInfo();
        try {
            wi.availableWithDrawAmt = json.getDouble("availableWithDrawAmt");
            wi.minWithdrawAmt = json.getDouble("minWithdrawAmt");
            // UserInfo.parse returns null instead of throwing on a bad user object, so user can be
            // null in a returned WithdrawInfo. Only a missing user key makes the whole result
            // null.
            wi.user = UserInfo.parse(json.getJSONObject("user"));

            JSONObject bc = json.optJSONObject("bankCard");
            if (bc != null) {
                // BankCard.parse may also return null, which isBankCardInvalid treats the same as
                // no card.
                wi.bankCard = BankCard.parse(bc);
            }

        } catch (JSONException e) {
            wi = null;
        }
        return wi;
    }
}
