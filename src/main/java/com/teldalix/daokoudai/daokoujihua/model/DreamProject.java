/*
 * Turns server JSON into DreamProject records, either one object at a time through fromJson or a
 * whole array through listFromJson, which calls fromJson for each element. A record holds the
 * owner's profile fields, the project texts, a publish time taken from a nested object and a
 * repayment plan built by RepayPlan2.parseWithReward. Parsing is all-or-nothing per object: a
 * missing required key makes fromJson return null, and listFromJson drops that entry instead of
 * failing. The setters let callers fill in or change a record after parsing.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamProject implements Serializable {

    public static final String SUBMIT_STATUS = "SUBMIT_STATUS";
    public static final String PUBLISH_STATUS = "PUBLISH_STATUS";
    public static final String REPAYING_STATUS = "REPAYING_STATUS";
    public static final String REPAY_FINISH_STATUS = "REPAY_FINISH_STATUS";
    public static final String FINISH_STATUS = "FINISH_STATUS";

    private String userId;
    private String dreamId;
    private String nickName;
    private String picPath;
    private String signature;
    private String dreamTypeCode;
    private String dreamTypeStr;
    /**
     * Copied from the "time" member of the nested "publishTime" object. A record built without
     * fromJson keeps 0 until setPublishTime is called.
     */
    private long publishTime;
    private String shortDescription;
    private String dreamDescription;
    private RepayPlan2 repayPlan;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDreamId() {
        return dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDreamDescription() {
        return dreamDescription;
    }

    public void setDreamDescription(String dreamDescription) {
        this.dreamDescription = dreamDescription;
    }

    public RepayPlan2 getRepayPlan() {
        return repayPlan;
    }

    public void setRepayPlan(RepayPlan2 repayPlan) {
        this.repayPlan = repayPlan;
    }

    /**
     * Returns null for a null argument, or when any key read with getString or getJSONObject is
     * missing, because those calls throw and the catch discards the half-filled object. picPath,
     * dreamTypeCode and dreamTypeStr use optString and become "" when absent, so they never cause
     * a rejection. Example: an object without "signature" yields null, while one without "picPath"
     * yields a project whose picPath is "".
     */
    public static DreamProject fromJson(JSONObject json) {
        DreamProject dreamProject = null;
        if (json != null) {
            dreamProject = new DreamProject();
            try {
                dreamProject.userId = json.getString("userId");
                dreamProject.dreamId = json.getString("dreamId");
                dreamProject.nickName = json.getString("nickName");
                dreamProject.picPath = json.optString("picPath");
                dreamProject.signature = json.getString("signature");
                dreamProject.dreamTypeCode = json.optString("dreamTypeCode");
                dreamProject.dreamTypeStr = json.optString("dreamTypeStr");
                // "publishTime" must be an object that carries "time". A plain number under
                // "publishTime" makes getJSONObject throw, and the whole project is rejected.
                dreamProject.publishTime = json.getJSONObject("publishTime").getLong("time");
                dreamProject.shortDescription = json.getString("shortDescription");
                dreamProject.dreamDescription = json.getString("dreamDescription");
                // When repayPlan is absent or not an object, optJSONObject hands null to
                // RepayPlan2.parseWithReward. An exception from it discards the whole project.
                dreamProject.repayPlan = RepayPlan2.parseWithReward(json.optJSONObject("repayPlan"));
            } catch (Exception e) {
                e.printStackTrace();
                dreamProject = null;
            } catch (Throwable e) {
            }
        }
        // A Throwable that is not an Exception is caught without clearing dreamProject, so in that
        // case the partly filled object is returned.
        return dreamProject;
    }

    /**
     * Returns an empty list for a null array, and otherwise a list of the parsed elements, leaving
     * out any element for which fromJson returned null. If an element is not a JSON object,
     * getJSONObject throws and the whole result becomes null, so callers must handle null as well
     * as an empty list. Example: [valid, missing-signature, valid] gives a list of two.
     */
    public static ArrayList<DreamProject> listFromJson(JSONArray array) {
        ArrayList<DreamProject> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    DreamProject dreamProject = DreamProject.fromJson(array.getJSONObject(i));
                    if (dreamProject != null) {
                        list.add(dreamProject);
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

}
