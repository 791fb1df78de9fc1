/*
 * Parses an enterprise JSON object, including its nested job list through JobInfo.fromJsonArray,
 * into an Enterprise; fromJsonArray does the same for an array. Fields have getters only and are
 * assigned directly inside fromJson, so instances are filled once by the parser.
 * MessageList.fromJson uses fromJsonArray for its "messageList" array.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Enterprise implements Serializable {

    private String enterpriseId;

    private String enterpriseRemark;

    private String enterpriseIntroduction;

    private String enterpriseShortName;

    private String enterpriseName;

    private String enterpriseLogoBig;

    private String enterpriseLogoSmall;

    private String enterpriseScale;

    /**
     * The count as given in the JSON, stored as a string. Nothing here checks it against the size
     * of jobInfoList.
     */
    private String jobInfoNum;

    private long publishTime;

    /**
     * May be null even on a parsed enterprise, because JobInfo.fromJsonArray returns null when an
     * element of "jobInfoList" is not a JSON object.
     */
    private ArrayList<JobInfo> jobInfoList;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseRemark() {
        return enterpriseRemark;
    }

    public String getEnterpriseIntroduction() {
        return enterpriseIntroduction;
    }

    public String getEnterpriseShortName() {
        return enterpriseShortName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseLogoBig() {
        return enterpriseLogoBig;
    }

    public String getEnterpriseLogoSmall() {
        return enterpriseLogoSmall;
    }

    public String getEnterpriseScale() {
        return enterpriseScale;
    }

    public String getJobInfoNum() {
        return jobInfoNum;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public ArrayList<JobInfo> getJobInfoList() {
        return jobInfoList;
    }


    /**
     * Required keys are enterpriseId, enterpriseRemark, enterpriseIntroduction,
     * enterpriseShortName, enterpriseName, enterpriseScale, jobInfoNum and the jobInfoList array;
     * missing any of them returns null. The two logo paths are optional and default to "".
     */
    public static Enterprise fromJson(JSONObject json) {
        if ( json != null ) {
            Enterprise enterpriseInfo = new Enterprise();
            try {
                enterpriseInfo.enterpriseId = json.getString("enterpriseId");

                enterpriseInfo.enterpriseRemark = json.getString("enterpriseRemark");

                enterpriseInfo.enterpriseIntroduction = json.getString("enterpriseIntroduction");

                enterpriseInfo.enterpriseShortName = json.getString("enterpriseShortName");

                enterpriseInfo.enterpriseName = json.getString("enterpriseName");

                enterpriseInfo.enterpriseLogoBig = json.optString("enterpriseLogoBig");

                enterpriseInfo.enterpriseLogoSmall = json.optString("enterpriseLogoSmall");

                enterpriseInfo.enterpriseScale = json.getString("enterpriseScale");

                enterpriseInfo.jobInfoNum = json.getString("jobInfoNum");

                // publishTime is nested as {"publishTime":{"time":n}}. When absent it stays 0, but
                // an object without "time" fails the whole enterprise.
                JSONObject jsObjTime = json.optJSONObject("publishTime");
                if ( jsObjTime != null ) {
                    enterpriseInfo.publishTime = jsObjTime.getLong("time");
                }

                enterpriseInfo.jobInfoList = JobInfo.fromJsonArray(json.getJSONArray("jobInfoList"));

                return enterpriseInfo;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Gives an empty list on null input and skips enterprises that fail fromJson. Returns null if
     * an element is not a JSON object.
     */
    public static ArrayList<Enterprise> fromJsonArray(JSONArray jsonArray) {
        ArrayList<Enterprise> enterpriseInfos = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    Enterprise enterpriseInfo = Enterprise.fromJson( jsonArray.getJSONObject(i) );
                    if ( enterpriseInfo != null ) {
                        enterpriseInfos.add(enterpriseInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                enterpriseInfos = null;
            } finally {
            }
        }
        return enterpriseInfos;
    }
}
