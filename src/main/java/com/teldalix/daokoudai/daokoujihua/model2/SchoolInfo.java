/*
 * Holds a student's school record, built from JSON by one of two parsers that read different keys.
 * parse reads school, class, student id, degree, location and two optional dates.
 * parseWithDormitory reads the school and institute with their ids and the dormitory number
 * instead of the class. Both turn the graduatedTime and schoolYear objects into text through
 * DateUtils.formatYear. Neither parser reads major, so it is filled only through setMajor.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;

public class SchoolInfo implements Serializable {
    private String school;
    private String schoolId;
    /**
     * Filled only by parse, from "clazz"; parseWithDormitory leaves it null.
     */
    private String clazz;
    private String institute;
    private String instituteId;
    /**
     * Both parsers read this from the JSON key "studentID", with an upper-case ID.
     */
    private String studentId;
    /**
     * Holds the text that DateUtils.formatYear makes from the "time" long, not the raw number. It
     * is null when the graduatedTime object is absent.
     */
    private String graduatedTime;
    private String userDegrees;
    /**
     * Formatted the same way as graduatedTime, from the schoolYear object.
     */
    private String schoolYear;
    private String location;
    // 宿舍号
    private String dormitoryNum;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getGraduatedTime() {
        return graduatedTime;
    }

    public void setGraduatedTime(String graduatedTime) {
        this.graduatedTime = graduatedTime;
    }

    public String getUserDegrees() {
        return userDegrees;
    }

    public void setUserDegrees(String userDegrees) {
        this.userDegrees = userDegrees;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * Declared below its accessors; neither parser sets it.
     */
    private String major;

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getDormitoryNum() {
        return dormitoryNum;
    }

    public void setDormitoryNum(String dormitoryNum) {
        this.dormitoryNum = dormitoryNum;
    }

    /**
     * Returns null for null input, or when school, clazz, studentID, userDegrees or location is
     * missing, or when a present date object has no "time". schoolId, institute, instituteId and
     * dormitoryNum stay null.
     */
    public static SchoolInfo parse(JSONObject jsonObject) {
        SchoolInfo schoolInfo = null;
        if (jsonObject != null) {
            schoolInfo = new SchoolInfo();
            try {
                schoolInfo.school = jsonObject.getString("school");
                schoolInfo.clazz = jsonObject.getString("clazz");
                schoolInfo.studentId = jsonObject.getString("studentID");
                // graduatedTime is optional: optJSONObject gives null when the key is absent or
                // not an object, and the field then stays null.
                JSONObject graduatedTime = jsonObject.optJSONObject("graduatedTime");
                if (graduatedTime != null) {
                    schoolInfo.graduatedTime = DateUtils.formatYear(graduatedTime.getLong("time"));
                }
                schoolInfo.userDegrees = jsonObject.getString("userDegrees");
                JSONObject schoolYear = jsonObject.optJSONObject("schoolYear");
                if (schoolYear != null) {
                    schoolInfo.schoolYear = DateUtils.formatYear(schoolYear.getLong("time"));
                }
                schoolInfo.location = jsonObject.getString("location");
            } catch (Exception e) {
                e.printStackTrace();
                schoolInfo = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return schoolInfo;
    }

    /**
     * Follows the same null rules as parse, but requires schoolId, institute and instituteId
     * instead of clazz, and adds the optional dormitoryNum.
     */
    public static SchoolInfo parseWithDormitory(JSONObject jsonObject) {
        SchoolInfo schoolInfo = null;
        if (jsonObject != null) {
            schoolInfo = new SchoolInfo();
            try {
                schoolInfo.school = jsonObject.getString("school");
                schoolInfo.schoolId = jsonObject.getString("schoolId");
                schoolInfo.institute = jsonObject.getString("institute");
                schoolInfo.instituteId = jsonObject.getString("instituteId");
                schoolInfo.studentId = jsonObject.getString("studentID");
                JSONObject graduatedTime = jsonObject.optJSONObject("graduatedTime");
                if (graduatedTime != null) {
                    schoolInfo.graduatedTime = DateUtils.formatYear(graduatedTime.getLong("time"));
                }
                schoolInfo.userDegrees = jsonObject.getString("userDegrees");
                JSONObject schoolYear = jsonObject.optJSONObject("schoolYear");
                if (schoolYear != null) {
                    schoolInfo.schoolYear = DateUtils.formatYear(schoolYear.getLong("time"));
                }
                schoolInfo.location = jsonObject.getString("location");
                // optString makes dormitoryNum "" when absent, so after this parser succeeds it is
                // never null.
                schoolInfo.dormitoryNum = jsonObject.optString("dormitoryNum");
            } catch (Exception e) {
                e.printStackTrace();
                schoolInfo = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return schoolInfo;
    }

    /**
     * 获取宿舍号或空字符串
     */
    public String getDormitoryNumOrEmpty() {
        // Turns null into "" so callers can show the value directly. null occurs on objects built
        // by parse or after setDormitoryNum(null).
        if (TextUtils.isEmpty(dormitoryNum)) return "";
        else return dormitoryNum;
    }

}
