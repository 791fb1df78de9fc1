/*
 * Models a bound bank card parsed from a server JSON object, with status tests against the string
 * constants declared here.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息
 */
public class BankCard implements Serializable {

    //银行卡状态
    public static final String STATUS_UNVALID = "UNVALID";
    public static final String STATUS_WAIT_VALIDATE = "WAIT_VALIDATE";
    public static final String STATUS_VALID = "VALID";
    /**
     * Only UNVALID and WAIT_VALIDATE have helper tests in this class; VALID and HANDLING have
     * none.
     */
    public static final String STATUS_HANDLING = "HANDLING";

    private String bankAccount;//账号
    private String bankAccountName;//开户人姓名
    private String status;//银行卡状态
    private String bankName;//银行名称
    private boolean supportFast;//是否支持快捷支付
    private boolean openFastPay;//是否开通快捷支付
    private String openFastPayStatus;//开通快捷支付状态


    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getStatus() {
        return status;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isSupportFast() {
        return supportFast;
    }

    public boolean isOpenFastPay() {
        return openFastPay;
    }

    public String getOpenFastPayStatus() {
        return openFastPayStatus;
    }

    /**
     * 银行卡是否无效
     */
    public boolean isUnvalid() {
        // Calls equals on the constant, so a null status gives false rather than throwing.
        return STATUS_UNVALID.equals(status);
    }

    /**
     * 银行卡是否等待验证
     */
    public boolean isWaitValidate() {
        return STATUS_WAIT_VALIDATE.equals(status);
    }

    /**
     * 解析绑定的银行卡信息
     *
     * @param json jsonObject
     * @return BankCard 绑定的银行卡信息
     */
    public static BankCard parse(JSONObject json) {
        // A null json returns null. A missing or mistyped bankAccount, bankAccountName, status,
        // supportFast or openFastPay throws JSONException and also yields null. bankName and
        // openFastPayStatus are optional. The return in finally discards any other exception
        // thrown in the try.
        BankCard bankCard = new BankCard();
        if (json == null) {
            return null;
        }
        try {
            bankCard.bankAccount = json.getString("bankAccount");
            bankCard.bankAccountName = json.getString("bankAccountName");
            bankCard.status = json.getString("status");
            bankCard.supportFast = json.getBoolean("supportFast");
            bankCard.openFastPay = json.getBoolean("openFastPay");
            bankCard.bankName = json.optString("bankName");
            bankCard.openFastPayStatus = json.optString("openFastPayStatus");

            // Normalizes a null or empty openFastPayStatus to the empty string, so a parsed card
            // never reports null for it.
            if (TextUtils.isEmpty(bankCard.openFastPayStatus)) {
                bankCard.openFastPayStatus = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bankCard = null;
        } finally {
            return bankCard;
        }
    }
}
