/*
 * Models a user in lists, with two parsers that read different key sets from a flat JSON object.
 * fromJson reads the profile text fields and registerTime. fromJsonWithStatus reads
 * attentionStatus and lastLoginTime instead, so the parser that was used decides which fields are
 * filled. Each parser has a list counterpart, and extractPicPaths turns a parsed list into its
 * picPath values in the same order. The four string constants are the attentionStatus values that
 * other models compare against.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSummary implements Serializable {
    /**
     * Compared against attentionStatus. UserProfile.isFollowed counts onlyAttention and
     * eachAttention as followed, and noRelation and onlyFans as not.
     */
    public static final String eachAttention = "EACH_ATTENTION";
    public static final String noRelation = "NO_RELATION";
    public static final String onlyAttention = "ONLY_ATTENTION";
    public static final String onlyFans = "ONLY_FANS";
    private String attentionStatus;
    private boolean hideRealname;
    private String introduction;
    private String investedStudentNum;
    private long lastLoginTime;
    private String nickName;
    private String picPath;
    private String professionDescription;
    private String realName;
    /**
     * Neither parser here sets relationStatus, so it is filled only through setRelationStatus.
     */
    private String relationStatus;
    /**
     * registerTime and lastLoginTime stay 0 unless the parser that reads them finds the nested
     * "time" value.
     */
    private long registerTime;
    private String userId;
    private String educationStr;
    private String positionStr;
    private String signature;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isHideRealname() {
        return this.hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    public long getRegisterTime() {
        return this.registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getPositionStr() {
        return this.positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getEducationStr() {
        return this.educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProfessionDescription() {
        return this.professionDescription;
    }

    public void setProfessionDescription(String professionDescription) {
        this.professionDescription = professionDescription;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getInvestedStudentNum() {
        return this.investedStudentNum;
    }

    public void setInvestedStudentNum(String investedStudentNum) {
        this.investedStudentNum = investedStudentNum;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getAttentionStatus() {
        return this.attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getRelationStatus() {
        return this.relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    /**
     * Requires userId, nickName, hideRealname, educationStr, professionDescription and
     * introduction. A missing one throws inside the inner try, is printed, and leaves the result
     * null. attentionStatus and lastLoginTime are not read here, so they stay null and 0 on these
     * objects. An Error that escapes the inner catch returns the partly filled object through the
     * outer catch.
     */
    public static UserSummary fromJson(JSONObject jObj) {
        UserSummary item = null;
        if (jObj != null) {
            UserSummary item2 = new UserSummary();
            try {
                try {
                    item2.userId = jObj.getString("userId");
                    item2.realName = jObj.optString("realName");
                    item2.nickName = jObj.getString("nickName");
                    item2.hideRealname = jObj.getBoolean("hideRealname");
                    item2.picPath = jObj.optString("picPath");
                    item2.positionStr = jObj.optString("positionStr");
                    item2.educationStr = jObj.getString("educationStr");
                    item2.signature = jObj.optString("signature");
                    item2.investedStudentNum = jObj.optString("investedStudentNum");
                    item2.professionDescription = jObj.getString("professionDescription");
                    item2.introduction = jObj.getString("introduction");
                    // An absent registerTime leaves 0, while a registerTime object lacking "time"
                    // aborts the parse.
                    JSONObject jRegistertime = jObj.optJSONObject("registerTime");
                    if (jRegistertime != null) {
                        item2.registerTime = jRegistertime.getLong("time");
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
     * A null or empty array gives an empty list, and null results from fromJson are dropped. A
     * non-object element makes the method return null and discards what was already parsed.
     */
    public static ArrayList<UserSummary> listFromJson(JSONArray jArray) {
        ArrayList<UserSummary> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserSummary item = fromJson(jArray.getJSONObject(i));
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
     * Shares the first nine reads with fromJson. It requires attentionStatus instead of
     * professionDescription and introduction, and takes lastLoginTime rather than registerTime.
     * Example: an object with attentionStatus but no introduction parses here, yet fromJson
     * returns null for it.
     */
    public static UserSummary fromJsonWithStatus(JSONObject jObj) {
        UserSummary item = null;
        if (jObj != null) {
            UserSummary item2 = new UserSummary();
            try {
                try {
                    item2.userId = jObj.getString("userId");
                    item2.realName = jObj.optString("realName");
                    item2.nickName = jObj.getString("nickName");
                    item2.hideRealname = jObj.getBoolean("hideRealname");
                    item2.picPath = jObj.optString("picPath");
                    item2.positionStr = jObj.optString("positionStr");
                    item2.educationStr = jObj.getString("educationStr");
                    item2.signature = jObj.optString("signature");
                    item2.investedStudentNum = jObj.optString("investedStudentNum");
                    item2.attentionStatus = jObj.getString("attentionStatus");
                    // A missing lastLoginTime leaves 0, and only a lastLoginTime object without
                    // "time" fails the parse.
                    JSONObject jLastLoginTime = jObj.optJSONObject("lastLoginTime");
                    if (jLastLoginTime != null) {
                        item2.lastLoginTime = jLastLoginTime.getLong("time");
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
     * Follows the same rules as listFromJson, but each element goes through fromJsonWithStatus, so
     * items carry attentionStatus and lastLoginTime.
     */
    public static ArrayList<UserSummary> listFromJsonWithStatus(JSONArray jArray) {
        ArrayList<UserSummary> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        UserSummary item = fromJsonWithStatus(jArray.getJSONObject(i));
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
     * Produces exactly one entry per item, in the same order, so index i of the result matches
     * items.get(i). A picPath missing from the JSON appears as an empty string, because both
     * parsers read it with optString. The argument must be non-null, since its iterator is taken
     * directly.
     */
    public static List<String> extractPicPaths(ArrayList<UserSummary> items) {
        ArrayList<String> picPaths = new ArrayList<>();
        Iterator<UserSummary> it = items.iterator();
        while (it.hasNext()) {
            UserSummary item = it.next();
            picPaths.add(item.getPicPath());
        }
        return picPaths;
    }

    /**
     * Returns nickName when hideRealname is set or realName is empty, and realName otherwise.
     * Example: realName "" with nickName "abc" gives "abc".
     */
    public String getDisplayName() {
        return (this.hideRealname || TextUtils.isEmpty(this.realName)) ? this.nickName : this.realName;
    }
}
