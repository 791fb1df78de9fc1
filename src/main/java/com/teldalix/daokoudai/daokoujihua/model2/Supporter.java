/*
 * Represents one person who supports a user, with a possibly hidden real name, a relation and a
 * message, and reads it from JSON. parse reads the full record, parseBrief only the id, picture
 * and relation, and each has a list form that keeps only the elements its reader accepts.
 * getDisplayName chooses between real name and nickname, so callers need not repeat the hiding
 * rule.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Supporter implements Serializable {
    private String supporterId;// 支持者的ID
    private String userPic;//支持者的头像的路径
    private String nickName;// 支持者的昵称
    private String realName;// 支持者的真实姓名
    /**
     * When true, getDisplayName shows nickName even if realName is present.
     */
    private boolean hideRealname;
    private String educationStr;// 支持者学历

    public String getSupporterId() {
        return supporterId;
    }

    public void setSupporterId(String supporterId) {
        this.supporterId = supporterId;
    }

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

    public String getEducationStr() {
        return educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

    private String relation;// 关系
    private String message;// 留言
    /**
     * Read from the nested createTime object's time field; stays 0 when that object is absent.
     */
    private long createTime;// 留言时间


    public static Supporter parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        Supporter item = null;
        try {
            item = new Supporter();
            // supporterId, userPic and realName fall back to empty strings. nickName,
            // hideRealname, educationStr, relation and message must be present, or the record is
            // rejected with null.
            item.supporterId = object.optString("supporterId");
            item.userPic = object.optString("userPic");
            item.nickName = object.getString("nickName");
            item.realName = object.optString("realName");
            item.hideRealname = object.getBoolean("hideRealname");
            item.educationStr = object.getString("educationStr");
            item.relation = object.getString("relation");
            item.message = object.getString("message");
            // The nested object is looked up twice; if it is present but lacks time, getLong
            // throws and the whole supporter becomes null.
            if (object.optJSONObject("createTime") != null) {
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

    public static ArrayList<Supporter> parseList(JSONArray array) {
        ArrayList<Supporter> list = new ArrayList<Supporter>();
        // Null input returns an empty list. A non-object element returns null and drops what was
        // collected, while records that parse rejects are skipped one by one.
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                Supporter item = parse(array.getJSONObject(i));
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

    public static Supporter parseBrief(JSONObject object) {
        if (object == null) {
            return null;
        }
        Supporter item = null;
        try {
            item = new Supporter();
            // In the brief shape all three keys are required, including supporterId and userPic,
            // which parse treats as optional; names, message and createTime stay unset.
            item.supporterId = object.getString("supporterId");
            item.userPic = object.getString("userPic");
            item.relation = object.getString("relation");

        } catch (Exception ignored) {
            ignored.printStackTrace();
            item = null;
        } catch (Throwable ignored) {
            // 其他错误时保留已解析的部分
        }
        return item;
    }

    public static ArrayList<Supporter> parseBriefList(JSONArray array) {
        ArrayList<Supporter> list = new ArrayList<Supporter>();
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                Supporter item = parseBrief(array.getJSONObject(i));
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
     * Returns nickName when the real name is hidden or empty, otherwise realName. For example,
     * hideRealname false with realName "" (the optString default for a missing key) gives
     * nickName. A supporter from parseBrief has hideRealname false and both names null, so this
     * returns null.
     */
    public String getDisplayName() {
        return hideRealname||TextUtils.isEmpty(realName)  ? nickName : realName;
    }
}
