/*
 * Holds one user's profile fields together with one dream's amounts. It builds them from a JSON
 * object that nests the two groups under "userInfo" and "dreamnfo". fromJson copies each field out
 * of those two child objects, and listFromJson runs fromJson over an array and keeps only the
 * items that parsed. getDisplayName picks which name to show. Amounts stay as the strings read
 * from the JSON, with no numeric parsing.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDreamInfo implements Serializable {
    private String amount;
    private String availableAmt;
    private String balance;
    private String dreamId;
    private String dreamTypeStr;
    private boolean hideRealname;
    private String major;
    private String nickName;
    private String realName;
    private String school;
    /**
     * Read from userInfo.schoolYear.time, and stays 0 when userInfo has no schoolYear object.
     */
    private long schoolYear;
    private String userDegrees;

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

    public boolean isHideRealname() {
        return this.hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    public String getSchool() {
        return this.school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return this.major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getUserDegrees() {
        return this.userDegrees;
    }

    public void setUserDegrees(String userDegrees) {
        this.userDegrees = userDegrees;
    }

    public long getSchoolYear() {
        return this.schoolYear;
    }

    public void setSchoolYear(long schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getAvailableAmt() {
        return this.availableAmt;
    }

    public void setAvailableAmt(String availableAmt) {
        this.availableAmt = availableAmt;
    }

    public String getDreamId() {
        return this.dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
    }

    public String getDreamTypeStr() {
        return this.dreamTypeStr;
    }

    public void setDreamTypeStr(String dreamTypeStr) {
        this.dreamTypeStr = dreamTypeStr;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns null for a null input, or when any required key is missing or has the wrong type. In
     * that case getString, getBoolean or getJSONObject throws, and the inner catch prints the
     * exception and swallows it. Only realName and schoolYear are optional. An Error, as opposed
     * to an Exception, skips the inner catch and reaches the outer one, which returns the partly
     * filled object.
     */
    public static UserDreamInfo fromJson(JSONObject jObj) {
        UserDreamInfo item = null;
        if (jObj != null) {
            UserDreamInfo item2 = new UserDreamInfo();
            try {
                try {
                    // Each getJSONObject("userInfo") call looks the child up again, so a missing
                    // "userInfo" makes this very first read throw and the method returns null.
                    item2.availableAmt = jObj.getJSONObject("userInfo").getString("availableAmt");
                    item2.nickName = jObj.getJSONObject("userInfo").getString("nickName");
                    // optString gives an empty string when realName is absent, and getDisplayName
                    // treats that as no real name.
                    item2.realName = jObj.getJSONObject("userInfo").optString("realName");
                    item2.hideRealname = jObj.getJSONObject("userInfo").getBoolean("hideRealname");
                    item2.school = jObj.getJSONObject("userInfo").getString("school");
                    item2.major = jObj.getJSONObject("userInfo").getString("major");
                    item2.userDegrees = jObj.getJSONObject("userInfo").getString("userDegrees");
                    // The dream fields come from the sibling object "dreamnfo", not from userInfo,
                    // and that object must be present too.
                    item2.dreamId = jObj.getJSONObject("dreamnfo").getString("dreamId");
                    item2.dreamTypeStr = jObj.getJSONObject("dreamnfo").getString("dreamTypeStr");
                    item2.amount = jObj.getJSONObject("dreamnfo").getString("amount");
                    item2.balance = jObj.getJSONObject("dreamnfo").getString("balance");
                    // optJSONObject yields null when schoolYear is missing or not an object, so
                    // the field keeps 0 instead of aborting the parse.
                    if (jObj.getJSONObject("userInfo").optJSONObject("schoolYear") != null) {
                        item2.schoolYear = jObj.getJSONObject("userInfo").optJSONObject("schoolYear").getLong("time");
                    }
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
     * Returns an empty list for a null or empty array. Null results from fromJson are skipped, so
     * the list can be shorter than the array. If an element is not a JSON object, getJSONObject
     * throws and the method returns null, discarding the items already parsed.
     */
    public static ArrayList<UserDreamInfo> listFromJson(JSONArray jArray) {
        ArrayList<UserDreamInfo> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserDreamInfo item = fromJson(jArray.getJSONObject(i));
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
     * Returns realName only when it is non-empty and not hidden, and nickName otherwise. Example:
     * hideRealname=false with realName="" gives nickName.
     */
    public String getDisplayName() {
        return (this.hideRealname || TextUtils.isEmpty(this.realName)) ? this.nickName : this.realName;
    }
}
