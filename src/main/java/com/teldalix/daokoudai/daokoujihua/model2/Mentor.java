/*
 * Models a mentor's profile and turns server JSON into it in two shapes. parse reads the detailed
 * shape: it requires only userId and takes the register time from a nested object. parseBrief
 * reads a list shape that requires userId, realName, professionDescription and investMessage.
 * parseList runs parse over an array, and extractPicPaths maps a parsed list to its image paths in
 * the same order.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mentor implements Serializable{
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getProfessionDescription() {
        return professionDescription;
    }

    public void setProfessionDescription(String professionDescription) {
        this.professionDescription = professionDescription;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getInvestMessage() {
        return investMessage;
    }

    public void setInvestMessage(String investMessage) {
        this.investMessage = investMessage;
    }

    private String userId;
    private String realName;
    private String picPath;
    /**
     * Stays 0 unless parse finds a registerTime object; parseBrief never sets it.
     */
    private long registerTime;
    private String professionDescription;
    private String introduction;
    /**
     * Set only by parseBrief; parse leaves it null.
     */
    private String investMessage;

    public static Mentor parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Mentor item = null;
        try {
            item = new Mentor();
            item.userId = object.getString("userId");
            // optString yields an empty string for a missing key, so userId is the only mandatory
            // key in this shape.
            item.realName = object.optString("realName");
            item.picPath=object.optString("picPath");
            // registerTime arrives as an object whose time field holds the value. When the key is
            // absent or not an object, the field keeps 0, but an object without time makes getLong
            // throw and the whole mentor is discarded.
            JSONObject time = object.optJSONObject("registerTime");
            if (time != null) {
                item.registerTime = time.getLong("time");
            }
            item.professionDescription = object.optString("professionDescription");
            item.introduction = object.optString("introduction");

        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static Mentor parseBrief(JSONObject object) {
        if (object == null) {
            return null;
        }
        Mentor item = null;
        try {
            item = new Mentor();
            item.userId = object.getString("userId");
            // Unlike parse, these getString calls make realName, professionDescription and
            // investMessage mandatory, while introduction and registerTime stay unset.
            item.realName = object.getString("realName");
            item.picPath=object.optString("picPath");
            item.professionDescription = object.getString("professionDescription");
            item.investMessage = object.getString("investMessage");

        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static ArrayList<Mentor> parseList(JSONArray array) {
        ArrayList<Mentor> list = new ArrayList<Mentor>();
        // A null array gives an empty list. A non-object element makes the loop throw, so the
        // method returns null and drops mentors already collected, while mentors parse rejects are
        // simply skipped.
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                Mentor item = parse(array.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            list = null;
        } catch (Throwable ignored) {
            // 其他错误时返回已解析的部分
        }
        return list;
    }

    /**
     * The list must not be null, because the for-each loop would throw NullPointerException. After
     * either parser, a mentor whose picPath key was absent contributes an empty string.
     */
    public static List<String> extractPicPaths(ArrayList<Mentor> mentorArrayList) {
        ArrayList<String> picPaths = new ArrayList<>();
        for (Mentor mentor : mentorArrayList){
            picPaths.add(mentor.getPicPath());
        }
        return picPaths;
    }
}
