/*
 * Parses a message JSON object into DreamMessage. The nested "dreamInfo" object is flattened into
 * amount and dreamTypeStr, and the nested "dreamSupporter" and "dreamInterview" objects are handed
 * to DreamSupporter.fromJson and InterviewInfo.fromJson. fromJsonArray runs fromJson over an
 * array, and getDisplayName picks between the real name and the nickname. Parsing failures are
 * printed and come back as null rather than as exceptions.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamMessage implements Serializable {

    private String userId;

    private String nickName;

    private String realName;

    /**
     * Set from optBoolean, so a missing key reads as false and the real name is shown whenever it
     * is non-empty.
     */
    private boolean hideRealname;

    private String picPath;

    private String supportedNum;

    private String readStatus;

    private String planMessageType;

    /**
     * amount and dreamTypeStr come only from the nested "dreamInfo" object and stay null when that
     * object is absent.
     */
    private String amount;
    private String dreamTypeStr;

    private long createdOn;

    private DreamSupporter dreamSupporter;

    private InterviewInfo dreamInterview;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getSupportedNum() {
        return supportedNum;
    }

    public void setSupportedNum(String supportedNum) {
        this.supportedNum = supportedNum;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getPlanMessageType() {
        return planMessageType;
    }

    public void setPlanMessageType(String planMessageType) {
        this.planMessageType = planMessageType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDreamTypeStr() {
        return dreamTypeStr;
    }

    public void setDreamTypeStr(String dreamTypeStr) {
        this.dreamTypeStr = dreamTypeStr;
    }


    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public DreamSupporter getDreamSupporter() {
        return dreamSupporter;
    }

    public void setDreamSupporter(DreamSupporter dreamSupporter) {
        this.dreamSupporter = dreamSupporter;
    }

    public InterviewInfo getDreamInterview() {
        return dreamInterview;
    }

    public void setDreamInterview(InterviewInfo dreamInterview) {
        this.dreamInterview = dreamInterview;
    }

    /**
     * Required keys are userId, supportedNum, readStatus and planMessageType; a missing one makes
     * the method return null. realName, nickName and picPath fall back to "", and hideRealname
     * falls back to false.
     */
    public static DreamMessage fromJson(JSONObject json) {
        if ( json != null ) {
            DreamMessage dreamMessage = new DreamMessage();
            try {
                dreamMessage.setUserId(json.getString("userId"));
                dreamMessage.setRealName(json.optString("realName"));
                dreamMessage.setNickName(json.optString("nickName"));
                dreamMessage.setHideRealname(json.optBoolean("hideRealname"));
                dreamMessage.setPicPath(json.optString("picPath"));
                dreamMessage.setSupportedNum(json.getString("supportedNum"));
                dreamMessage.setReadStatus(json.getString("readStatus"));
                dreamMessage.setPlanMessageType(json.getString("planMessageType"));

                // dreamInfo is optional, but once it is present both amount and dreamTypeStr must
                // be in it. If either is missing, getString throws and the whole message is
                // discarded, not just these two fields.
                if ( json.optJSONObject("dreamInfo") != null ) {
                    dreamMessage.setAmount(json.optJSONObject("dreamInfo").getString("amount"));
                    dreamMessage.setDreamTypeStr(json.optJSONObject("dreamInfo").getString("dreamTypeStr"));
                }


                // createdOn is nested like {"createdOn":{"time":n}}. Without that object it stays
                // 0; with the object but no inner "time", the message is discarded.
                JSONObject jsObjTime = json.optJSONObject("createdOn");
                if ( jsObjTime != null ) {
                    dreamMessage.setCreatedOn(jsObjTime.getLong("time"));
                }


                // Both nested parsers return null for a null argument and catch their own errors.
                // A missing or incomplete supporter or interview therefore leaves that field null
                // while the message itself still parses.
                dreamMessage.setDreamSupporter(DreamSupporter.fromJson(json.optJSONObject("dreamSupporter")));

                dreamMessage.setDreamInterview(InterviewInfo.fromJson(json.optJSONObject("dreamInterview")));

                return dreamMessage;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Gives an empty list for null input, skips messages fromJson rejects, and returns null if any
     * element is not a JSON object.
     */
    public static ArrayList<DreamMessage> fromJsonArray(JSONArray jsonArray) {
        ArrayList<DreamMessage> dreamMessages = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    DreamMessage dreamMessage = fromJson(jsonArray.getJSONObject(i));
                    if ( dreamMessage != null ) {
                        dreamMessages.add(dreamMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dreamMessages = null;
            } finally {
            }
        }
        return dreamMessages;
    }

    /**
     * Falls back to nickName when the real name is hidden or is null or empty. For example,
     * hideRealname false with realName "" returns nickName, and with realName "R" returns "R".
     * Because fromJson stores an absent realName as "", a parsed message without one shows the
     * nickname.
     */
    public String getDisplayName() {
        if(hideRealname || TextUtils.isEmpty(realName)) {
            return nickName;
        } else {
            return realName;
        }
    }
}
