/*
 * Parses a plan message JSON object into PlanMessage, and fromJsonArray repeats that over an
 * array. getDisplayName chooses between the real name and the nickname, and getCategory folds
 * planMessageType into one of two categories. The UNREAD and READED constants are values to
 * compare against; fromJson stores readStatus as received.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanMessage implements Serializable {
    public static final String UNREAD = "UNREAD";
    public static final String READED = "READED";

    /**
     * Only the two SUPPORT constants are compared in getCategory. The INTERVIEW constants are
     * never tested there, because every other value already falls into "INTERVIEW".
     */
    public static final String SUPPORT_TYPE = "SUPPORT_TYPE";
    public static final String PASSIVE_SUPPORT_TYPE = "PASSIVE_SUPPORT_TYPE";

    public static final String INTERVIEW_TYPE = "INTERVIEW_TYPE";
    public static final String PASSIVE_INTERVIEW_TYPE = "PASSIVE_INTERVIEW_TYPE";


    private String userId;

    private String readStatus;

    private String nickName;

    private String realName;

    /**
     * Set from optBoolean, so an absent key reads as false.
     */
    private boolean hideRealname;

    private String picPath;

    private String planMessageType;

    private String messageContent;

    private long createdOn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean getHideRealname() {
        return hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPlanMessageType() {
        return planMessageType;
    }

    public void setPlanMessageType(String planMessageType) {
        this.planMessageType = planMessageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * userId, readStatus and planMessageType are required, and a missing one returns null.
     * realName, nickName, picPath and messageContent default to "", and hideRealname defaults to
     * false.
     */
    public static PlanMessage fromJson(JSONObject json) {
        if ( json != null ) {
            PlanMessage planMessage = new PlanMessage();
            try {
                planMessage.setUserId(json.getString("userId"));
                planMessage.setReadStatus(json.getString("readStatus"));
                planMessage.setRealName(json.optString("realName"));
                planMessage.setNickName(json.optString("nickName"));
                planMessage.setHideRealname(json.optBoolean("hideRealname"));
                planMessage.setPicPath(json.optString("picPath"));
                planMessage.setPlanMessageType(json.getString("planMessageType"));
                planMessage.setMessageContent(json.optString("messageContent"));

                // createdOn is nested as {"createdOn":{"time":n}}. When absent it stays 0, but an
                // object without "time" discards the message.
                JSONObject jsObjTime = json.optJSONObject("createdOn");
                if ( jsObjTime != null ) {
                    planMessage.setCreatedOn(jsObjTime.getLong("time"));
                }

                return planMessage;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Gives an empty list for null input and skips messages fromJson rejects. Returns null when an
     * element is not a JSON object.
     */
    public static ArrayList<PlanMessage> fromJsonArray(JSONArray jsonArray) {
        ArrayList<PlanMessage> planMessages = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    PlanMessage planMessage = PlanMessage.fromJson( jsonArray.getJSONObject(i) );
                    if ( planMessage != null ) {
                        planMessages.add(planMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                planMessages = null;
            } finally {
            }
        }
        return planMessages;
    }

    /**
     * Returns nickName when hideRealname is true or realName is null or "". For example,
     * hideRealname true with realName "R" still returns nickName, while hideRealname false with
     * "R" returns "R".
     */
    public String getDisplayName() {
        if(hideRealname || TextUtils.isEmpty(realName)) {
            return nickName;
        } else {
            return realName;
        }
    }

    /**
     * Any value other than SUPPORT_TYPE or PASSIVE_SUPPORT_TYPE, including an unknown one, gives
     * "INTERVIEW". For example, "PASSIVE_SUPPORT_TYPE" gives "SUPPORT" and "INTERVIEW_TYPE" gives
     * "INTERVIEW". If planMessageType was set to null through the setter, equals throws
     * NullPointerException; objects from fromJson have it filled from a required key.
     */
    public String getCategory() {
        if (planMessageType.equals(SUPPORT_TYPE) || planMessageType.equals(PASSIVE_SUPPORT_TYPE)) {
            return "SUPPORT";
        }
        return "INTERVIEW";
    }
}
