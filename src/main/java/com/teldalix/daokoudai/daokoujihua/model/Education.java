/*
 * Parses education records from two JSON shapes and converts degree codes such as "BENKE" to
 * display labels and back. fromJson reads the profile shape and fromGraduationJson reads the
 * graduation shape. Both parsers fill degreeLabel from degreeType at parse time, so the label
 * stays consistent only if later setDegreeType calls are paired with setDegreeLabel. The list
 * variants skip entries that fail to parse. schoolYearTime and graduationTime are long values read
 * from the "time" key of a nested object, and they stay 0 when that object is absent.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;

public class Education implements Serializable {
    /**
     * Degree codes as they appear under the userDegrees key; both parsers and both converters test
     * against these eight values.
     */
    public static final String PRIMARY_SCHOOL = "XIAOXUE";
    public static final String JUNIOR_HIGH = "CHUZHONG";
    public static final String SENIOR_HIGH = "GAOZHONG";
    public static final String BACHELOR = "BENKE";
    public static final String JUNIOR_COLLEGE = "ZHUANKE";
    public static final String MASTER = "SHUOSHI";
    public static final String DOCTOR = "BOSHI";
    public static final String EMBA_DEGREE = "EMBA";
    private String educationId;
    private String school;
    private String major;
    private String degreeType;
    /**
     * Set by the parsers from degreeType; setDegreeType does not recompute it.
     */
    private String degreeLabel;
    private long schoolYearTime;
    private long graduationTime;

    public String getDegreeLabel() {
        return degreeLabel;
    }

    public void setDegreeLabel(String degreeLabel) {
        this.degreeLabel = degreeLabel;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(String degreeType) {
        this.degreeType = degreeType;
    }

    public long getSchoolYearTime() {
        return schoolYearTime;
    }

    public void setSchoolYearTime(long schoolYearTime) {
        this.schoolYearTime = schoolYearTime;
    }

    public long getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(long graduationTime) {
        this.graduationTime = graduationTime;
    }

    /**
     * Requires educationId, school and userDegrees. major falls back to an empty string through
     * optString. Any Exception, including the one from a null argument, makes the result null.
     */
    public static Education fromJson(JSONObject jsonObject) {
        Education education = new Education();
        try {
            education.educationId = jsonObject.getString("educationId");
            education.school = jsonObject.getString("school");
            education.major = jsonObject.optString("major");
            education.degreeType = jsonObject.getString("userDegrees");
            // schoolYear is optional, but when it is present its time key is required: a
            // schoolYear object without time throws, and the whole record becomes null.
            if (jsonObject.optJSONObject("schoolYear") != null) {
                education.schoolYearTime = jsonObject.optJSONObject("schoolYear").getLong("time");
            }
            // Example: userDegrees "SHUOSHI" sets the master label, while an unrecognised code
            // such as "XYZ" sets an empty label rather than failing.
            if (education.degreeType != null) {
                if (education.degreeType.equals(PRIMARY_SCHOOL)) {
                    education.degreeLabel = "小学";
                } else if (education.degreeType.equals(JUNIOR_HIGH)) {
                    education.degreeLabel = "初中";
                } else if (education.degreeType.equals(SENIOR_HIGH)) {
                    education.degreeLabel = "高中";
                } else if (education.degreeType.equals(JUNIOR_COLLEGE)) {
                    education.degreeLabel = "专科";
                } else if (education.degreeType.equals(BACHELOR)) {
                    education.degreeLabel = "本科";
                } else if (education.degreeType.equals(MASTER)) {
                    education.degreeLabel = "硕士";
                } else if (education.degreeType.equals(DOCTOR)) {
                    education.degreeLabel = "博士";
                } else if (education.degreeType.equals(EMBA_DEGREE)) {
                    education.degreeLabel = "EMBA";
                } else {
                    education.degreeLabel = "";
                }
            } else {
                education.degreeLabel = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            education = null;
        } finally {
            return education;
        }
    }

    /**
     * A null array gives an empty list, and an element that is not an object makes the whole
     * result null.
     */
    public static ArrayList<Education> listFromJson(JSONArray jsonArray) {
        ArrayList<Education> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Education item = Education.fromJson(jsonArray.getJSONObject(i));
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

    /**
     * Reads the graduation shape: schoolName goes into school and instituteName into major, and
     * educationId stays null. graduationTime is read like schoolYear: the object is optional, but
     * the time key inside it is required.
     */
    public static Education fromGraduationJson(JSONObject jsonObject) {
        Education education = new Education();
        try {
            education.school = jsonObject.getString("schoolName");
            education.major = jsonObject.optString("instituteName");
            education.degreeType = jsonObject.getString("userDegrees");
            if (jsonObject.optJSONObject("schoolYear") != null) {
                education.schoolYearTime = jsonObject.optJSONObject("schoolYear").getLong("time");
            }
            if (jsonObject.optJSONObject("graduationTime") != null) {
                education.graduationTime = jsonObject.optJSONObject("graduationTime").getLong("time");
            }
            if (education.degreeType != null) {
                if (education.degreeType.equals(PRIMARY_SCHOOL)) {
                    education.degreeLabel = "小学";
                } else if (education.degreeType.equals(JUNIOR_HIGH)) {
                    education.degreeLabel = "初中";
                } else if (education.degreeType.equals(SENIOR_HIGH)) {
                    education.degreeLabel = "高中";
                } else if (education.degreeType.equals(JUNIOR_COLLEGE)) {
                    education.degreeLabel = "专科";
                } else if (education.degreeType.equals(BACHELOR)) {
                    education.degreeLabel = "本科";
                } else if (education.degreeType.equals(MASTER)) {
                    education.degreeLabel = "硕士";
                } else if (education.degreeType.equals(DOCTOR)) {
                    education.degreeLabel = "博士";
                } else if (education.degreeType.equals(EMBA_DEGREE)) {
                    education.degreeLabel = "EMBA";
                } else {
                    education.degreeLabel = "";
                }
            } else {
                education.degreeLabel = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            education = null;
        } finally {
            return education;
        }
    }

    /**
     * Applies the same skip-and-null rules as listFromJson, using fromGraduationJson.
     */
    public static ArrayList<Education> listFromGraduationJson(JSONArray jsonArray) {
        ArrayList<Education> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Education item = Education.fromGraduationJson(jsonArray.getJSONObject(i));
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

    /**
     * A null or empty label gives "". Any non-empty label other than the seven compared here falls
     * through to EMBA, so "abc" maps to "EMBA".
     */
    public static String degreeTypeFromLabel(String label) {
        return (TextUtils.isEmpty(label)) ? ""
                : (label.equals("博士") ? DOCTOR : (label.equals("硕士") ? MASTER : (label.equals("本科") ? BACHELOR : (label.equals("专科") ? JUNIOR_COLLEGE : (label.equals("高中") ? SENIOR_HIGH : (label.equals("初中") ? JUNIOR_HIGH : (label.equals("小学") ? PRIMARY_SCHOOL : EMBA_DEGREE)))))));
    }

    /**
     * Unlike the parsers, this maps an unknown non-empty code to the "EMBA" label rather than an
     * empty string. For example, "XYZ" gives "EMBA" here, while fromJson would store "".
     */
    public static String degreeLabelFromType(String type) {
        return (TextUtils.isEmpty(type)) ? ""
                : (type.equals(PRIMARY_SCHOOL) ? "小学" : (type.equals(JUNIOR_HIGH) ? "初中" : (type.equals(SENIOR_HIGH) ? "高中" : (type.equals(JUNIOR_COLLEGE) ? "专科" : (type.equals(BACHELOR) ? "本科" : (type.equals(MASTER) ? "硕士" : (type.equals(DOCTOR) ? "博士" : "EMBA")))))));
    }

    /**
     * Formats schoolYearTime with the pattern "yyyy" through DateTimeUtils; when schoolYear was
     * absent from the JSON, the field is still 0.
     */
    public String getSchoolYearText() {
        return DateTimeUtils.formatDate(schoolYearTime, "yyyy");
    }

}
