/*
 * Describes another user in a follow relationship, with profile text, a follow time and
 * role-specific fields, and turns server JSON into such objects one at a time or as a list. parse
 * fills the education field for students and the position and introduction fields for teachers,
 * chosen by identityType. parseList reuses parse for each array element. getDisplayName picks
 * between the real name and the nickname according to the privacy flag.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple java bean contains the attention user info
 */
public class AttentionUser implements Serializable {

    /**
     * String values for the relationship status; parse stores the server's attentionStatus text as
     * is, without checking it against these constants.
     */
    public static final String EACH_ATTENTION_STATUS = "EACH_ATTENTION"; //相互关注
    public static final String ONLY_ATTENTION_STATUS = "ONLY_ATTENTION"; //仅是关注状态
    public static final String NO_RELATION_STATUS = "NO_RELATION"; //无关系
    public static final String ONLY_FANS_STATUS = "ONLY_FANS"; //仅是粉丝状态

    /**
     * Values of identityType; parse tests the type against the literal TEACHER rather than this
     * constant, so the two must stay equal.
     */
    public static final String STUDENT_TYPE = "STUDENT";
    public static final String TEACHER_TYPE = "TEACHER";

    private String userId;
    private String identityType;
    private String nickName;
    private String realName;
    private boolean hideRealname;
    private String picPath;
    private String signature;
    /**
     * Stays 0 when the server sends no attentionTime object.
     */
    private long attentionTime;
    //student
    private String educationStr;
    //teacher
    private String positionStr;
    private String introduction;
    //status
    private String attentionStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getAttentionTime() {
        return attentionTime;
    }

    public void setAttentionTime(long attentionTime) {
        this.attentionTime = attentionTime;
    }

    public String getEducationStr() {
        return educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public boolean getHideRealname() {
        return hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    /**
     * Parse the attention user info
     */
    public static AttentionUser parse(JSONObject obj) {
        // Returns null for a null object. identityType, userId, attentionStatus and hideRealname
        // are mandatory, and a missing one prints the stack trace and returns null, while the text
        // fields default to an empty string.
        AttentionUser user = null;
        if (obj != null) {
            user = new AttentionUser();
            try {
                user.identityType = obj.getString("identityType");
                user.userId = obj.getString("userId");
                user.attentionStatus = obj.getString("attentionStatus");
                user.nickName = obj.optString("nickName");
                user.realName = obj.optString("realName");
                user.hideRealname = obj.getBoolean("hideRealname");
                user.picPath = obj.optString("picPath");
                user.signature = obj.optString("signature");

                JSONObject attTime = obj.optJSONObject("attentionTime");
                if(attTime != null){
                    // The time sits inside a nested object under the key time; if that object
                    // exists but lacks the key, getLong throws and the whole user is dropped.
                    user.attentionTime = attTime.getLong("time");
                }

                // The comparison is exact and case-sensitive: only TEACHER takes this branch, and
                // STUDENT or any other value, including an unknown type, gets educationStr
                // instead.
                if(obj.getString("identityType").equals("TEACHER")){
                    user.positionStr = obj.optString("positionStr");
                    user.introduction = obj.optString("introduction");
                }else{
                    user.educationStr = obj.optString("educationStr");
                }
            } catch (Exception e) {
                e.printStackTrace();
                user = null;
            }
        }
        return user;
    }

    /**
     * A null array gives an empty list, not null. Elements whose parse returns null are skipped.
     * An element that is not a JSON object makes getJSONObject throw, and then the method returns
     * null instead of a partial list.
     */
    public static ArrayList<AttentionUser> parseList(JSONArray jsonArray) {
        ArrayList<AttentionUser> userList = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AttentionUser user = AttentionUser.parse(jsonArray.getJSONObject(i));
                    if (user != null) {
                        userList.add(user);
                    }
                }
            } catch (Exception e) {
                userList = null;
                e.printStackTrace();
            }
        }
        return userList;
    }

    /**
     * Get the user display name, if the real name can be hide, then only the nickname
     * will be shown. Otherwise, the real name will be showed if it exists
     */
    public String getDisplayName(){
        // Example: with hideRealname false and realName "A", the result is "A". With hideRealname
        // true, or with realName empty or null, the result is nickName, which may itself be an
        // empty string after parse.
        if(hideRealname || TextUtils.isEmpty(realName)){
            return nickName;
        }else{
            return realName;
        }
    }
}
