/*
 * Holds a user's account and binding details and converts them to and from JSON. parse requires
 * id, bindMobile, emailActived and loginName and treats the rest as optional. It derives
 * umpayBound from whether umpayId is empty. toJson writes back only seven of the fields, so its
 * output does not carry everything parse needs.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private String id;

    private String bindMobile;

    private String bindEmail;

    /**
     * Boxed, so it is null on an instance built without parse.
     */
    private Boolean emailActived;

    private String bindStatus;

    private String loginName;

    private String realName;

    private String idCardCode;

    private String umpayAccountId;

    private String umpayId;

    private String bankCard;

    private String inviteCode;

    private String headImg;//头像

    /**
     * Neither userSerial nor bindStatus is filled by parse; only their setters change them.
     */
    private int userSerial;

    /**
     * parse sets this to true exactly when umpayId is non-empty; after that the setter can change
     * it independently of umpayId.
     */
    private boolean umpayBound;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getUserSerial() {
        return userSerial;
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

    public String getUmpayId() {
        return umpayId;
    }

    public String getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(String idCardCode) {
        this.idCardCode = idCardCode;
    }

    public void setUmpayId(String umpayId) {
        this.umpayId = umpayId;
    }

    public void setInviteCode(String code) {
        this.inviteCode = code;
    }

    /**
     * 有邀请码
     */
    public boolean hasInviteCode() {
        return !TextUtils.isEmpty(inviteCode);
    }

    /**
     * Same test as TextUtils.isEmpty negated: false for null or an empty string, true otherwise.
     * It reads umpayId each time, so unlike umpayBound it follows setUmpayId.
     */
    public boolean hasUmpayId() {
        return (umpayId != null && !"".equals(umpayId));
    }

    public void setUserSerial(int userSerial) {
        this.userSerial = userSerial;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setEmailActived(Boolean emailActived) {
        this.emailActived = emailActived;
    }

    public Boolean getEmailActived() {
        return emailActived;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setUmpayAccountId(String umpayAccountId) {
        this.umpayAccountId = umpayAccountId;
    }

    public String getUmpayAccountId() {
        return umpayAccountId;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isUmpayBound() {
        return umpayBound;
    }

    public void setUmpayBound(boolean umpayBound) {
        this.umpayBound = umpayBound;
    }

    /**
     * Optional keys fall back to empty strings through optString, so those fields are never null
     * after a successful parse. Because the catch takes any Exception, a null json or a wrongly
     * typed required key returns null instead of throwing.
     */
    public static UserInfo parse(JSONObject json) {
        UserInfo emp = new UserInfo();
        try {
            emp.id = json.getString("id");
            emp.bindMobile = json.getString("bindMobile");
            emp.bindEmail = json.optString("bindEmail");
            emp.emailActived = json.getBoolean("emailActived");
            emp.loginName = json.getString("loginName");
            emp.realName = json.optString("realName");
            emp.umpayId = json.optString("umpayId");
            emp.umpayAccountId = json.optString("umpayAccountId");
            emp.idCardCode = json.optString("idCardCode");
            emp.bankCard = json.optString("bankCard");
            emp.inviteCode = json.optString("inviteCode");
            emp.headImg = json.optString("headImg");
            // Ties umpayBound to umpayId at parse time. An empty umpayId means not bound, and
            // optString produces an empty string for a missing key.
            if (TextUtils.isEmpty(emp.umpayId)) {
                emp.umpayBound = false;
            } else {
                emp.umpayBound = true;
            }

        } catch (Exception e) {
            emp = null;
        }
        return emp;
    }

    /**
     * Writes bindMobile, bindEmail, id, loginName, realName, umpayId and idCardCode. emailActived
     * is left out, so UserInfo.parse on this output fails the required emailActived read and
     * returns null. org.json's put removes the key when the value is null, so null fields are
     * simply absent.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("bindMobile", bindMobile);
            object.put("bindEmail", bindEmail);
            // The "id" key carries the id field, the same key that parse reads it from.
            object.put("id", id);
            object.put("loginName", loginName);
            object.put("realName", realName);
            object.put("umpayId", umpayId);
            object.put("idCardCode", idCardCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


}
