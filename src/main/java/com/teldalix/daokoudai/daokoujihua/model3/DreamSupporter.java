/*
 * Parses a supporter JSON object into DreamSupporter, and fromJsonArray applies that to each
 * element of an array. The public constants are status strings; fromJson copies statusType as
 * received without comparing it against them. Errors are printed and surface as null.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamSupporter implements Serializable {
    /**
     * Status values that callers can compare with getStatusType(). Nothing inside this class reads
     * them.
     */
    public static final String SUBMITTING = "SUBMITTTING";
    public static final String EFFECTIVE = "EFFECTIVE";
    public static final String REJECTED = "REJECTED";
    public static final String INVALID_BADBID = "INVALID_BADBID";
    public static final String INVALID_CONVIO = "INVALID_CONVIO";
    public static final String EXPIRE = "EXPIRE";

    private String message;
    private String relationType;
    private String statusType;
    private String supporterId;
    private String dreamId;

    /**
     * Kept as a string from optString, so an absent deadline reads as "" rather than a number.
     */
    private String deadlineDayNum;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getSupporterId() {
        return supporterId;
    }

    public void setSupporterId(String supporterId) {
        this.supporterId = supporterId;
    }

    public String getDreamId() {
        return dreamId;
    }

    public void setDreamId(String dreamId) {
        this.dreamId = dreamId;
    }

    public String getDeadlineDayNum() {
        return deadlineDayNum;
    }

    public void setDeadlineDayNum(String deadlineDayNum) {
        this.deadlineDayNum = deadlineDayNum;
    }

    /**
     * relationType, statusType, supporterId and dreamId are required, and the absence of any
     * returns null. message and deadlineDayNum are optional and default to "".
     * DreamMessage.fromJson passes the result of optJSONObject here, so a missing supporter object
     * arrives as null and yields null.
     */
    public static DreamSupporter fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            DreamSupporter dreamSupporter = new DreamSupporter();
            try {
                dreamSupporter.setMessage(jsonObject.optString("message"));
                dreamSupporter.setRelationType(jsonObject.getString("relationType"));

                dreamSupporter.setDeadlineDayNum(jsonObject.optString("deadlineDayNum"));
                dreamSupporter.setStatusType(jsonObject.getString("statusType"));
                dreamSupporter.setSupporterId(jsonObject.getString("supporterId"));
                dreamSupporter.setDreamId(jsonObject.getString("dreamId"));

                return dreamSupporter;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Gives an empty list on null input and leaves out entries that fail fromJson. A non-object
     * element throws and makes the whole result null.
     */
    public static ArrayList<DreamSupporter> fromJsonArray(JSONArray jsonArray) {
        ArrayList<DreamSupporter> dreamSupporters = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    DreamSupporter dreamSupporter = DreamSupporter.fromJson( jsonArray.getJSONObject(i) );
                    if ( dreamSupporter != null ) {
                        dreamSupporters.add(dreamSupporter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dreamSupporters = null;
            } finally {
            }
        }
        return dreamSupporters;
    }
}
