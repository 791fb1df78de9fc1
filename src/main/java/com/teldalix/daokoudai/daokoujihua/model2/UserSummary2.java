/*
 * Holds a short view of a user and builds it from JSON in two shapes. It carries a picture, names,
 * and either school, credit and message or an education string. parse reads the full shape and
 * parseBrief the shape carrying educationStr, each with a list form that skips objects its reader
 * rejects. Education feeds its supporterBeanList to parseList or parseBriefList, and
 * getDisplayName chooses between real name and nickname.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSummary2 implements Serializable {

    private String userPic;
    private String nickName;
    private String realName;
    /**
     * Controls getDisplayName: true means nickName is shown even when realName is set.
     */
    private boolean hideRealname;
    private String schoolName;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEducationStr() {
        return educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    /**
     * credit, message and createTime are set only by parse, and educationStr only by parseBrief,
     * so each shape leaves the other fields at 0 or null.
     */
    private long credit;
    private String message;
    private long createTime;
    private String educationStr;

    public static UserSummary2 parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserSummary2 item = null;
        try {
            item = new UserSummary2();
            item.userPic = object.optString("userPic");
            // userPic and realName are optional and default to empty strings. nickName,
            // hideRealname, schoolName, credit and message are required, and a missing one makes
            // the method return null.
            item.nickName = object.getString("nickName");
            item.realName = object.optString("realName");
            item.hideRealname = object.getBoolean("hideRealname");
            item.schoolName = object.getString("schoolName");
            item.credit = object.getLong("credit");
            item.message = object.getString("message");
            // createTime comes from the nested object's time field and stays 0 when that object is
            // absent; an object without time fails the whole summary.
            if(object.optJSONObject("createTime")!=null){
                item.createTime = object.optJSONObject("createTime").getLong("time");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static ArrayList<UserSummary2> parseList(JSONArray list) {
        ArrayList<UserSummary2> items = new ArrayList<UserSummary2>();
        // Null input returns an empty list. If an element is not a JSON object, the loop throws
        // and null is returned, discarding summaries already added.
        if (list == null) {
            return items;
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                UserSummary2 item = parse(list.getJSONObject(i));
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

    public static UserSummary2 parseBrief(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserSummary2 item = null;
        try {
            item = new UserSummary2();
            item.userPic = object.optString("userPic");
            item.nickName = object.getString("nickName");
            item.realName = object.optString("realName");
            item.hideRealname = object.getBoolean("hideRealname");
            // Only nickName, hideRealname and educationStr are required here, so objects lacking
            // schoolName, credit or message still parse.
            item.educationStr = object.getString("educationStr");
        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static ArrayList<UserSummary2> parseBriefList(JSONArray list) {
        ArrayList<UserSummary2> items = new ArrayList<UserSummary2>();
        if (list == null) {
            return items;
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                UserSummary2 item = parseBrief(list.getJSONObject(i));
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
     * Example: hideRealname true with realName "A" gives nickName, and hideRealname false with
     * realName "" also gives nickName. Only a visible, non-empty realName is returned.
     */
    public String getDisplayName() {
        return hideRealname||TextUtils.isEmpty(realName)  ? nickName : realName;
    }
}
