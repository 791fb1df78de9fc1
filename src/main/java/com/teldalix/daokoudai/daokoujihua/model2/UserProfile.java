/*
 * Holds a user profile read from a flat JSON object, plus an optional nested dream summary that is
 * passed to DreamSummary.parse. fromJson fills the fields and listFromJson maps an array through
 * it. isFollowed compares attentionStatus against the constants declared in UserSummary, and
 * getDisplayName chooses between real name and nickname.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile implements Serializable {
    private String attentionStatus;
    private String educationStr;
    private boolean hideRealname;
    private long lastLoginTime;
    private String nickName;
    private String picPath;
    private String realName;
    private String signature;
    private String userCredit;
    private String userId;
    /**
     * Filled from the optional "dreamInfo" child, and optJSONObject hands null to
     * DreamSummary.parse when that key is absent or not an object.
     */
    private DreamSummary dreamInfo = null;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAttentionStatus() {
        return this.attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getUserCredit() {
        return this.userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public String getEducationStr() {
        return this.educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public DreamSummary getDreamInfo() {
        return this.dreamInfo;
    }

    public void setDreamInfo(DreamSummary dreamInfo) {
        this.dreamInfo = dreamInfo;
    }

    /**
     * Required keys are userId, nickName, hideRealname, attentionStatus, userCredit and
     * educationStr. If one is missing, a get call throws, the exception is printed and null is
     * returned. realName, picPath and signature fall back to empty strings through optString. An
     * Error that passes the inner catch is caught by the outer one, which returns the partly
     * filled object.
     */
    public static UserProfile fromJson(JSONObject jObj) {
        UserProfile item = null;
        if (jObj != null) {
            UserProfile item2 = new UserProfile();
            try {
                try {
                    item2.userId = jObj.getString("userId");
                    item2.nickName = jObj.getString("nickName");
                    item2.realName = jObj.optString("realName");
                    item2.hideRealname = jObj.getBoolean("hideRealname");
                    item2.picPath = jObj.optString("picPath");
                    item2.signature = jObj.optString("signature");
                    item2.attentionStatus = jObj.getString("attentionStatus");
                    item2.userCredit = jObj.getString("userCredit");
                    item2.educationStr = jObj.getString("educationStr");
                    // lastLoginTime arrives as an object with a "time" member. When that object is
                    // absent the field stays 0, but an object without "time" throws and fails the
                    // whole parse.
                    JSONObject jLastlogintime = jObj.optJSONObject("lastLoginTime");
                    if (jLastlogintime != null) {
                        item2.lastLoginTime = jLastlogintime.getLong("time");
                    }
                    item2.dreamInfo = DreamSummary.parse(jObj.optJSONObject("dreamInfo"));
                    item = item2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                item = item2;
            }
        }
        return item;
    }

    /**
     * A null or empty array gives an empty list, and null results from fromJson are skipped. A
     * non-object element makes the method return null, dropping the items parsed so far.
     */
    public static ArrayList<UserProfile> listFromJson(JSONArray jArray) {
        ArrayList<UserProfile> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserProfile item = fromJson(jArray.getJSONObject(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Throwable th) {
            }
        }
        return items;
    }

    /**
     * True only for ONLY_ATTENTION or EACH_ATTENTION, and false for NO_RELATION, ONLY_FANS or any
     * other string. attentionStatus must be non-null. Objects from fromJson satisfy this, because
     * the parse aborts when the key is missing.
     */
    public boolean isFollowed() {
        return this.attentionStatus.equals(UserSummary.onlyAttention) || this.attentionStatus.equals(UserSummary.eachAttention);
    }

    /**
     * Returns nickName when hideRealname is true or realName is empty, and realName otherwise.
     */
    public String getDisplayName() {
        return (this.hideRealname || TextUtils.isEmpty(this.realName)) ? this.nickName : this.realName;
    }
}
