/*
 * Represents a video entry tied to a user, filled by one of two parsers that read different key
 * sets. fromJson reads the user fields and hands the whole object to DreamItem.parse.
 * videoFromJson reads the video picture, a brief dream through DreamItem.parseTypeBrief, and the
 * publish time. Each parser has a list form that drops failed items, and getDisplayName chooses
 * between real name and nickname. Fields the chosen parser does not read stay null, false or 0.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUser implements Serializable {
    private boolean attention;
    /**
     * Both parsers set this from the same top-level entry: fromJson through DreamItem.parse and
     * videoFromJson through DreamItem.parseTypeBrief.
     */
    private DreamItem dreamInfo;
    private String educationStr;
    private String heatValue;
    private boolean hideRealname;
    private String nickName;
    private String realName;
    /**
     * Stays 0 for objects built by fromJson, because only videoFromJson sets it.
     */
    private long publishTime = 0;
    private String userId;
    private String userPic;
    private String videoPic;
    private String videoVisitAuthority;
    /**
     * Neither parser here reads videoTitle, so it is set only through setVideoTitle.
     */
    private String videoTitle;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPic() {
        return this.userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isHideRealname() {
        return this.hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    public String getEducationStr() {
        return this.educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public boolean isAttention() {
        return this.attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getVideoVisitAuthority() {
        return this.videoVisitAuthority;
    }

    public void setVideoVisitAuthority(String videoVisitAuthority) {
        this.videoVisitAuthority = videoVisitAuthority;
    }

    public String getHeatValue() {
        return this.heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public DreamItem getDreamInfo() {
        return this.dreamInfo;
    }

    public void setDreamInfo(DreamItem dreamInfo) {
        this.dreamInfo = dreamInfo;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Requires userId, nickName, hideRealname, educationStr, attention, videoVisitAuthority and
     * heatValue. A missing one throws, is printed, and leaves the result null. userPic and
     * realName fall back to empty strings, and videoPic, videoTitle and publishTime are not read.
     * An Error that passes the inner catch returns the partly filled object.
     */
    public static VideoUser fromJson(JSONObject jObj) {
        VideoUser item = null;
        if (jObj != null) {
            VideoUser item2 = new VideoUser();
            try {
                try {
                    item2.userId = jObj.getString("userId");
                    item2.userPic = jObj.optString("userPic");
                    item2.nickName = jObj.getString("nickName");
                    item2.realName = jObj.optString("realName");
                    item2.hideRealname = jObj.getBoolean("hideRealname");
                    item2.educationStr = jObj.getString("educationStr");
                    item2.attention = jObj.getBoolean("attention");
                    item2.videoVisitAuthority = jObj.getString("videoVisitAuthority");
                    item2.heatValue = jObj.getString("heatValue");
                    // DreamItem.parse receives the entry itself rather than a nested child object.
                    item2.dreamInfo = DreamItem.parse(jObj);
                    item = item2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                item = item2;
            }
        }
        return item;
    }

    /**
     * A null or empty array gives an empty list, and null results are skipped. A non-object
     * element makes the method return null and drops the items parsed so far.
     */
    public static ArrayList<VideoUser> listFromJson(JSONArray jArray) {
        ArrayList<VideoUser> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        VideoUser item = fromJson(jArray.getJSONObject(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Throwable th) {
            }
        }
        return items;
    }

    /**
     * Reads only videoPic, the dream via parseTypeBrief and the publish time. userId, nickName and the
     * other user fields stay null, so getDisplayName returns null for these items.
     */
    public static VideoUser videoFromJson(JSONObject jObj) {
        VideoUser item = null;
        if (jObj != null) {
            VideoUser item2 = new VideoUser();
            try {
                try {
                    item2.videoPic = jObj.getString("videoPic");
                    item2.dreamInfo = DreamItem.parseTypeBrief(jObj);
                    // The entry must hold a "pulishTime" object with a long "time", or the entry
                    // is rejected. This differs from the optional time fields in the other
                    // parsers, which leave 0 when absent.
                    item2.publishTime = jObj.getJSONObject("pulishTime").getLong("time");
                    item = item2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                item = item2;
            }
        }
        return item;
    }

    /**
     * Follows the same rules as listFromJson, but each element goes through videoFromJson.
     */
    public static ArrayList<VideoUser> videoListFromJson(JSONArray jArray) {
        ArrayList<VideoUser> items = new ArrayList<>();
        if (jArray != null) {
            try {
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        VideoUser item = videoFromJson(jArray.getJSONObject(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Throwable th) {
            }
        }
        return items;
    }

    /**
     * Returns nickName when hideRealname is true or realName is empty, and realName otherwise.
     */
    public String getDisplayName() {
        return (this.hideRealname || TextUtils.isEmpty(this.realName)) ? this.nickName : this.realName;
    }
}
