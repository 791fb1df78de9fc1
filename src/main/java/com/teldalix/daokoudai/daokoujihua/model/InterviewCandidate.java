/*
 * Maps interview-candidate JSON into InterviewCandidate objects in three shapes: a full form from
 * fromJson, a shorter form from fromBriefJson and a detail form from fromDetailJson. Each shape
 * has a list variant that applies it to every element of an array. The shapes differ in which keys
 * they require, so the same server object may parse under one method and be rejected by another.
 * Fields that a shape does not read stay null, false or 0. getDisplayName then picks the name to
 * show from realName, hideRealname and nickName.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewCandidate implements Serializable {

    public static final String INIT_STATUS = "INIT_STATUS";

    public static final String INTERVIEWING_STATUS = "INTERVIEWING_STATUS";

    public static final String REFUSE_STATUS = "REFUSE_STATUS";

    public static final String OVERDUE_STATUS = "OVERDUE_STATUS";

    private String userId;
    private String nickName;
    private String realName;
    /**
     * Set only by fromDetailJson. Objects from fromJson or fromBriefJson keep false, so
     * getDisplayName shows their realName whenever it is non-empty.
     */
    private boolean hideRealname;
    private String picPath;
    private String signature;
    private String dreamTypeCode;
    private String dreamTypeStr;
    /**
     * Taken from the "time" member of the nested "interviewTime" object. fromDetailJson is the
     * only parser that accepts a missing object, and it leaves this field at 0 in that case.
     */
    private long interviewTime;
    private String shortDescription;
    private String interviewStatus;
    private String studentPicPath;
    private String mobileNo;
    private String educationStr;
    /**
     * Read only by fromDetailJson, where it is required; the other parsers leave it null.
     */
    private String amount;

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

    public boolean isHideRealname() {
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDreamTypeCode() {
        return dreamTypeCode;
    }

    public void setDreamTypeCode(String dreamTypeCode) {
        this.dreamTypeCode = dreamTypeCode;
    }

    public String getDreamTypeStr() {
        return dreamTypeStr;
    }

    public void setDreamTypeStr(String dreamTypeStr) {
        this.dreamTypeStr = dreamTypeStr;
    }

    public long getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(long interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getInterviewStatus() {
        return interviewStatus;
    }

    public void setInterviewStatus(String interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public String getStudentPicPath() {
        return studentPicPath;
    }

    public void setStudentPicPath(String studentPicPath) {
        this.studentPicPath = studentPicPath;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEducationStr() {
        return educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Full form. userId, nickName, signature, shortDescription, interviewStatus, studentPicPath,
     * mobileNo and the interviewTime object are all required, and a missing one makes the method
     * return null. realName, picPath, dreamTypeCode, dreamTypeStr and educationStr fall back to ""
     * through optString. hideRealname and amount are not read here.
     */
    public static InterviewCandidate fromJson(JSONObject json) {
        InterviewCandidate interviewCandidate = null;
        if (json != null) {
            interviewCandidate = new InterviewCandidate();
            try {
                interviewCandidate.userId = json.getString("userId");
                interviewCandidate.nickName = json.getString("nickName");
                interviewCandidate.realName = json.optString("realName");
                interviewCandidate.picPath = json.optString("picPath");
                interviewCandidate.signature = json.getString("signature");
                interviewCandidate.dreamTypeCode = json.optString("dreamTypeCode");
                interviewCandidate.dreamTypeStr = json.optString("dreamTypeStr");
                interviewCandidate.interviewTime = json.getJSONObject("interviewTime").getLong("time");
                interviewCandidate.shortDescription = json.getString("shortDescription");
                interviewCandidate.interviewStatus = json.getString("interviewStatus");
                // studentPicPath and mobileNo are required only in this full form; fromBriefJson
                // and fromDetailJson never read them.
                interviewCandidate.studentPicPath = json.getString("studentPicPath");
                interviewCandidate.mobileNo = json.getString("mobileNo");
                interviewCandidate.educationStr = json.optString("educationStr");
            } catch (Exception e) {
                e.printStackTrace();
                interviewCandidate = null;
            } catch (Throwable e) {
            }
        }
        return interviewCandidate;
    }

    /**
     * A null array gives an empty list. Elements that fromJson rejects are skipped, but an element
     * that is not an object makes getJSONObject throw, and the method then returns null.
     */
    public static ArrayList<InterviewCandidate> listFromJson(JSONArray array) {
        ArrayList<InterviewCandidate> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    InterviewCandidate interviewCandidate = InterviewCandidate.fromJson(array.getJSONObject(i));
                    if (interviewCandidate != null) {
                        list.add(interviewCandidate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } catch (Throwable e) {
            }
        }
        return list;
    }

    // brief json
    public static InterviewCandidate fromBriefJson(JSONObject json) {
        // Reads the same nine keys as fromJson up to shortDescription and stops there, so
        // interviewStatus, studentPicPath, mobileNo and educationStr stay null. interviewTime is
        // still required, and an object without it returns null.
        InterviewCandidate interviewCandidate = null;
        if (json != null) {
            interviewCandidate = new InterviewCandidate();
            try {
                interviewCandidate.userId = json.getString("userId");
                interviewCandidate.nickName = json.getString("nickName");
                interviewCandidate.realName = json.optString("realName");
                interviewCandidate.picPath = json.optString("picPath");
                interviewCandidate.signature = json.getString("signature");
                interviewCandidate.dreamTypeCode = json.optString("dreamTypeCode");
                interviewCandidate.dreamTypeStr = json.optString("dreamTypeStr");
                interviewCandidate.interviewTime = json.getJSONObject("interviewTime").getLong("time");
                interviewCandidate.shortDescription = json.getString("shortDescription");
            } catch (Exception e) {
                e.printStackTrace();
                interviewCandidate = null;
            } catch (Throwable e) {
            }
        }
        return interviewCandidate;
    }

    /**
     * Gives the same three outcomes as listFromJson (empty, filtered or null), using fromBriefJson
     * for each element.
     */
    public static ArrayList<InterviewCandidate> listFromBriefJson(JSONArray array) {
        ArrayList<InterviewCandidate> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    InterviewCandidate interviewCandidate = InterviewCandidate.fromBriefJson(array.getJSONObject(i));
                    if (interviewCandidate != null) {
                        list.add(interviewCandidate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } catch (Throwable e) {
            }
        }
        return list;
    }

    // detail json
    public static InterviewCandidate fromDetailJson(JSONObject json) {
        // Detail form. It requires hideRealname as a boolean, plus educationStr and amount, which
        // the other forms treat as optional or skip. It does not read interviewStatus,
        // studentPicPath or mobileNo.
        InterviewCandidate interviewCandidate = null;
        if (json != null) {
            interviewCandidate = new InterviewCandidate();
            try {
                interviewCandidate.userId = json.getString("userId");
                interviewCandidate.nickName = json.getString("nickName");
                interviewCandidate.realName = json.optString("realName");
                interviewCandidate.hideRealname = json.getBoolean("hideRealname");
                interviewCandidate.picPath = json.optString("picPath");
                interviewCandidate.signature = json.getString("signature");
                interviewCandidate.dreamTypeCode = json.optString("dreamTypeCode");
                interviewCandidate.dreamTypeStr = json.optString("dreamTypeStr");
                // optJSONObject is called twice, once to test that the object is present and once
                // to read it. When interviewTime is missing or is not an object, the field stays 0
                // instead of the candidate being rejected. If the object exists but lacks "time",
                // getLong throws and the method returns null.
                if (json.optJSONObject("interviewTime") != null) {
                    interviewCandidate.interviewTime = json.optJSONObject("interviewTime").getLong("time");
                }
                interviewCandidate.shortDescription = json.getString("shortDescription");
                // Required here, while fromJson reads educationStr with optString and
                // fromBriefJson skips it.
                interviewCandidate.educationStr = json.getString("educationStr");
                interviewCandidate.amount = json.getString("amount");
            } catch (Exception e) {
                e.printStackTrace();
                interviewCandidate = null;
            } catch (Throwable e) {
            }
        }
        return interviewCandidate;
    }

    /**
     * Gives the same empty, filtered or null outcomes as listFromJson, using fromDetailJson for
     * each element.
     */
    public static ArrayList<InterviewCandidate> listFromDetailJson(JSONArray array) {
        ArrayList<InterviewCandidate> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    InterviewCandidate interviewCandidate = InterviewCandidate.fromDetailJson(array.getJSONObject(i));
                    if (interviewCandidate != null) {
                        list.add(interviewCandidate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } catch (Throwable e) {
            }
        }
        return list;
    }

    /**
     * Returns nickName when hideRealname is true or realName is null or "", and realName
     * otherwise. Example: a realName of "" (the optString default for a missing key) with
     * hideRealname false returns nickName. A realName of "X" with hideRealname true also returns
     * nickName.
     */
    public String getDisplayName() {
        return hideRealname || TextUtils.isEmpty(realName) ? nickName : realName;
    }

}
