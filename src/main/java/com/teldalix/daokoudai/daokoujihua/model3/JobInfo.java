/*
 * Parses a job JSON object into JobInfo, and fromJsonArray does so for each element of an array;
 * Enterprise.fromJson uses the array form for its "jobInfoList". Fields are assigned directly
 * inside fromJson and exposed through getters only. Failures print a stack trace and return null.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobInfo implements Serializable {

    private String enterpriseId;

    private String jobInfoId;

    private String positionRecruitment;

    private String positionAddress;

    private String positionName;

    private String positionSalary;

    private String positionType;

    private String positionIntroduction;

    private String positionDuty;

    private String HREmail;

    /**
     * startTime and endTime default to 0 when their nested objects are absent, so a 0 here may
     * mean the value was not given.
     */
    private long startTime;

    private long endTime;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getJobInfoId() {
        return jobInfoId;
    }

    public String getPositionRecruitment() {
        return positionRecruitment;
    }

    public String getPositionAddress() {
        return positionAddress;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionSalary() {
        return positionSalary;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getPositionIntroduction() {
        return positionIntroduction;
    }

    public String getPositionDuty() {
        return positionDuty;
    }

    public String getHREmail() {
        return HREmail;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Ten string keys are required, enterpriseId through HREmail. Any missing one makes getString
     * throw and the method return null, so a single absent field drops the whole job from its
     * list.
     */
    public static JobInfo fromJson(JSONObject json) {
        if ( json != null ) {
            JobInfo jobInfo = new JobInfo();
            try {
                jobInfo.enterpriseId = json.getString("enterpriseId");

                jobInfo.jobInfoId = json.getString("jobInfoId");

                jobInfo.positionRecruitment = json.getString("positionRecruitment");

                jobInfo.positionAddress = json.getString("positionAddress");

                jobInfo.positionName = json.getString("positionName");

                jobInfo.positionSalary = json.getString("positionSalary");

                jobInfo.positionType = json.getString("positionType");

                jobInfo.positionIntroduction = json.getString("positionIntroduction");

                jobInfo.positionDuty = json.getString("positionDuty");

                jobInfo.HREmail = json.getString("HREmail");

                // Both times use the same nested form, {"startTime":{"time":n}} and
                // {"endTime":{"time":n}}, and the variable is reused for the second lookup. An
                // absent object leaves 0, while an object without "time" throws and discards the
                // job.
                JSONObject jsObjTime = json.optJSONObject("startTime");
                if ( jsObjTime != null ) {
                    jobInfo.startTime = jsObjTime.getLong("time");
                }

                jsObjTime = json.optJSONObject("endTime");
                if ( jsObjTime != null ) {
                    jobInfo.endTime = jsObjTime.getLong("time");
                }

                return jobInfo;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Null input gives an empty list and rejected jobs are skipped. A non-object element throws
     * and the result is null, which Enterprise.fromJson then stores as its jobInfoList.
     */
    public static ArrayList<JobInfo> fromJsonArray(JSONArray jsonArray) {
        ArrayList<JobInfo> jobInfos = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    JobInfo jobInfo = JobInfo.fromJson( jsonArray.getJSONObject(i) );
                    if ( jobInfo != null ) {
                        jobInfos.add(jobInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                jobInfos = null;
            } finally {
            }
        }
        return jobInfos;
    }
}
