/*
 * Holds one account's identity, binding and payment-account fields. They are filled either through
 * the setters or in one step by parse from a server JSON object. parse decides which keys are
 * mandatory: a missing mandatory key discards the whole object instead of leaving it half filled,
 * while an absent optional key falls back to an empty string. The class is Serializable, so its
 * field values travel with it when it is passed between components.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Simple java bean for account info
 */
public class AccountInfo implements Serializable {

    private String type;
    private String loginName; //用户手机号
    private String realName; //实名
    private String bindMobile; //已绑定手机号
    private String bindEmail; //已绑定邮箱
    /**
     * Boxed, so it is null on a fresh instance; after a successful parse it always holds true or
     * false, because getBoolean yields a primitive.
     */
    private Boolean emailActived; //是否激活邮箱
    private String idCardCode; //身份证
    private String bankCard; //银行卡
    private String umpayAccountId; //电子商务账号
    private String umpayId; // 托管账户号
    private String inviteCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public Boolean getEmailActived() {
        return emailActived;
    }

    public void setEmailActived(Boolean emailActived) {
        this.emailActived = emailActived;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getUmpayAccountId() {
        return umpayAccountId;
    }

    public void setUmpayAccountId(String umpayAccountId) {
        this.umpayAccountId = umpayAccountId;
    }

    public String getUmpayId() {
        return umpayId;
    }

    public void setUmpayId(String umpayId) {
        this.umpayId = umpayId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Returns null for a null object. type, loginName, bindMobile and emailActived must be
     * present, or the getter throws, the stack trace is printed and null is returned. Every other
     * key is read with optString, so an absent one becomes an empty string, never null.
     */
    public static AccountInfo parse(JSONObject obj) {
        AccountInfo info = null;
        if (obj != null) {
            info = new AccountInfo();
            try {
                info.type = obj.getString("type");
                info.loginName = obj.getString("loginName");
                info.realName = obj.optString("realName");
                info.bindMobile = obj.getString("bindMobile");
                info.bindEmail = obj.optString("bindEmail");
                // A value that is neither a boolean nor the text true or false also throws here
                // and voids the result.
                info.emailActived = obj.getBoolean("emailActived");
                info.idCardCode = obj.optString("idCardCode");
                info.bankCard = obj.optString("bankCard");
                info.umpayId = obj.optString("umpayId");
                info.umpayAccountId = obj.optString("umpayAccountId");
                info.inviteCode = obj.optString("inviteCode");
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
        }
        return info;
    }

}
