/*
 * Parses work experience entries from JSON objects or arrays; each entry holds an id, an employer
 * name and a position. fromJson requires all three strings and returns null when one is missing or
 * the argument is null. listFromJson skips such entries.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkExperience implements Serializable {
    private String workingExperienceId;
    private String enterpriseName;
    private String positionName;

    public String getWorkingExperienceId() {
        return workingExperienceId;
    }

    public void setWorkingExperienceId(String workingExperienceId) {
        this.workingExperienceId = workingExperienceId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Any Exception, including the one from a null argument, makes the result null. The return in
     * finally also discards Errors and returns whatever the variable holds at that point.
     */
    public static WorkExperience fromJson(JSONObject jsonObject) {
        WorkExperience workExperience = new WorkExperience();
        try {
            workExperience.workingExperienceId = jsonObject.getString("workingExperienceId");
            workExperience.enterpriseName = jsonObject.getString("enterpriseName");
            workExperience.positionName = jsonObject.getString("positionName");
        } catch (Exception e) {
            e.printStackTrace();
            workExperience = null;
        } finally {
            return workExperience;
        }
    }

    /**
     * A null array gives an empty list. An element that is not an object makes getJSONObject
     * throw, and the method then returns null rather than the entries parsed so far.
     */
    public static ArrayList<WorkExperience> listFromJson(JSONArray jsonArray) {
        ArrayList<WorkExperience> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    WorkExperience item = WorkExperience.fromJson(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }

}
