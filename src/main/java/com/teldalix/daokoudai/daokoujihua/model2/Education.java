/*
 * Holds one education entry (num, degree, school) together with the users who back it, and builds
 * it from JSON. parse and parseBrief read the same four keys. They differ only in how the nested
 * supporterBeanList array becomes UserSummary2 objects: parse uses the full per-user reader and
 * parseBrief the brief one. parseList and parseBriefList run the matching single-object reader
 * over each array element and drop the elements it rejects.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Education implements Serializable {

    private String num;

    private String degree;

    private String school;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public ArrayList<UserSummary2> getSupporters() {
        return supporters;
    }

    public void setSupporters(ArrayList<UserSummary2> supporters) {
        this.supporters = supporters;
    }

    /**
     * Filled by parse or parseBrief from supporterBeanList; can be null when the nested list
     * reader fails as a whole.
     */
    private ArrayList<UserSummary2> supporters; // 学历支持者

    public static Education parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Education item = null;
        // All four keys are read with throwing getters, so a missing num, degree, school or
        // supporterBeanList reaches the Exception handler and the method returns null rather than
        // a half-filled entry.
        try {
            item = new Education();
            item.num = object.getString("num");
            item.degree = object.getString("degree");
            item.school = object.getString("school");
            item.supporters =UserSummary2.parseList(object.getJSONArray("supporterBeanList"));
        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        // An Error caught by the Throwable handler leaves item as the partly filled object, so
        // callers may get an entry holding only the fields read before the failure.
        return item;
    }

    public static ArrayList<Education> parseList(JSONArray list) {
        ArrayList<Education> items = new ArrayList<Education>();
        // A null array yields an empty list, not null. Null is returned only when reading an
        // element fails, e.g. when element 2 is not a JSON object, and then entries already added
        // are discarded.
        if (list == null) {
            return items;
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                Education item = parse(list.getJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            items = null;
        } catch (Throwable ignored) {
            // 其他错误时返回已解析的部分
        }
        return items;
    }
    /**
     * Same keys and failure rules as parse, but supporters are read through
     * UserSummary2.parseBriefList, which needs educationStr instead of schoolName, credit and
     * message.
     */
    public static Education parseBrief(JSONObject object) {
        if (object == null) {
            return null;
        }
        Education item = null;
        try {
            item = new Education();
            item.num = object.getString("num");
            item.degree = object.getString("degree");
            item.school = object.getString("school");
            item.supporters =UserSummary2.parseBriefList(object.getJSONArray("supporterBeanList"));
        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static ArrayList<Education> parseBriefList(JSONArray list) {
        ArrayList<Education> items = new ArrayList<Education>();
        if (list == null) {
            return items;
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                Education item = parseBrief(list.getJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            items = null;
        } catch (Throwable ignored) {
            // 其他错误时返回已解析的部分
        }
        return items;
    }
}
