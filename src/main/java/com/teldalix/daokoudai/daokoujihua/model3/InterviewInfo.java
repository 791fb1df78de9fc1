/*
 * Parses an interview JSON object into InterviewInfo, and fromJsonArray repeats that across an
 * array. DreamMessage.fromJson calls fromJson on its optional "dreamInterview" object. The status
 * constants are plain string values; fromJson stores interviewStatus as received without checking
 * it against them.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewInfo implements Serializable {
    public static final String INIT_STATUS  = "INIT_STATUS";
    public static final String INTERVIEWING_STATUS = "INTERVIEWING_STATUS";
    public static  final String REFUSE_STATUS = "REFUSE_STATUS";
    /**
     * The stored value is "BLOCK", not the constant's own name, so comparisons should go through
     * the constant.
     */
    public static final String BLOCK_STATUS = "BLOCK";
    public static final String OVERDUE_STATUS = "OVERDUE_STATUS";

    private String picPath;
    private String userId;

    private String interviewId;
    private String interviewStatus;
    private String mobileNo;

    /**
     * Read with optString, so a missing deadline is "".
     */
    private String deadlineDayNum;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(String interviewId) {
        this.interviewId = interviewId;
    }

    public String getInterviewStatus() {
        return interviewStatus;
    }

    public void setInterviewStatus(String interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDeadlineDayNum() {
        return deadlineDayNum;
    }

    public void setDeadlineDayNum(String deadlineDayNum) {
        this.deadlineDayNum = deadlineDayNum;
    }

    /**
     * userId, interviewId, interviewStatus and mobileNo are required, and missing any of them
     * returns null; picPath and deadlineDayNum default to "". A null argument, which DreamMessage
     * passes when its message has no interview object, also gives null.
     */
    public static InterviewInfo fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            InterviewInfo interviewInfo = new InterviewInfo();
            try {
                interviewInfo.setUserId(jsonObject.getString("userId"));
                interviewInfo.setPicPath(jsonObject.optString("picPath"));
                interviewInfo.setInterviewId(jsonObject.getString("interviewId"));
                interviewInfo.setInterviewStatus(jsonObject.getString("interviewStatus"));
                interviewInfo.setDeadlineDayNum(jsonObject.optString("deadlineDayNum"));
                interviewInfo.setMobileNo(jsonObject.getString("mobileNo"));

                return interviewInfo;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Null input gives an empty list and rejected entries are skipped. A non-object element makes
     * getJSONObject throw, so the method returns null.
     */
    public static ArrayList<InterviewInfo> fromJsonArray(JSONArray jsonArray) {
        ArrayList<InterviewInfo> interviewInfos = new ArrayList<InterviewInfo>();

        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    InterviewInfo interviewInfo = InterviewInfo.fromJson(jsonArray.getJSONObject(i));
                    if (interviewInfo != null) {
                        interviewInfos.add(interviewInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                interviewInfos = null;
            } finally {
            }
        }
        return interviewInfos;
    }

}
