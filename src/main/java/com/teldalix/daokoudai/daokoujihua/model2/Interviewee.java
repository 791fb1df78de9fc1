/*
 * Describes one interview linked to a dream: the candidate's profile, the position, a phone
 * number, and the interview time and status. parse fills it from a JSON object, and parseList maps
 * arrays; DreamDetail.parse uses parseList for "interviewList". getDisplayName picks the name to
 * show. parse does not read remark, interviewRoom, address or createTime, so these hold only what
 * their setters store.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 面试者信息
 */
public class Interviewee implements Serializable {
    // 个人信息
    // 用户ID
    private String userId;
    // 用户昵称
    private String nickName;
    // 用户真实姓名
    private String realName;
    // 是否匿名
    private boolean hideRealname;
    // 面试者头像
    private String picPath;
    // 教育程度
    private String educationStr;
    // 岗位名称
    private String positionStr;
    // 岗位说明
    private String positionText;
    // 手机号码
    private String mobileNo;
    //面试备注
    private String remark;
    //面试房间号
    private String interviewRoom;
    //面试地址
    private String address;
    // 创建时间
    private long createTime;
    // 面试时间
    private long interviewTime;
    // 面试状态
    private String interviewStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * Reads and writes the educationStr field, which parse fills from the "educationStr" key.
     */
    public String getEducation() {
        return educationStr;
    }

    public void setEducation(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    /**
     * mobileNo is optional in the JSON, so this is "" when the key was absent.
     */
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInterviewRoom() {
        return interviewRoom;
    }

    public void setInterviewRoom(String interviewRoom) {
        this.interviewRoom = interviewRoom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * parse never sets createTime, so it stays 0 unless setCreateTime was called.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Copied from the "time" key of the required interviewTime object.
     */
    public long getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(long interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewStatus() {
        return interviewStatus;
    }

    public void setInterviewStatus(String interviewStatus) {
        this.interviewStatus = interviewStatus;
    }

    public String getPositionText() {
        return positionText;
    }

    public void setPositionText(String positionText) {
        this.positionText = positionText;
    }

    /**
     * Returns null for null input, or when userId, nickName, realName, hideRealname, positionStr,
     * educationStr or interviewStatus is missing, or when the interviewTime object or its "time"
     * key is missing. realName is required here, unlike in DreamDetail.parse, where it is
     * optional.
     */
    public static Interviewee parse(JSONObject json) {
        Interviewee interviewee = null;
        if (json != null) {
            interviewee = new Interviewee();
            try {
                interviewee.userId = json.getString("userId");
                interviewee.nickName = json.getString("nickName");
                interviewee.realName = json.getString("realName");
                // hideRealname must be present, because getDisplayName checks it before realName.
                interviewee.hideRealname = json.getBoolean("hideRealname");
                interviewee.picPath = json.optString("picPath");
                interviewee.positionStr = json.getString("positionStr");
                interviewee.mobileNo = json.optString("mobileNo");
                interviewee.educationStr = json.getString("educationStr");
                interviewee.positionText = json.optString("positionStr");
                // interviewTime is required: getJSONObject throws when the key is absent, which
                // makes the whole interviewee null.
                interviewee.interviewTime = json.getJSONObject("interviewTime").getLong("time");
                interviewee.interviewStatus = json.getString("interviewStatus");
            } catch (Exception e) {
                e.printStackTrace();
                interviewee = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return interviewee;
    }

    /**
     * Keeps array order and leaves out entries that parse rejects. A null array gives an empty
     * list, so DreamDetail gets an empty list when "interviewList" is absent. A non-object element
     * makes the whole result null.
     */
    public static ArrayList<Interviewee> parseList(JSONArray jsonArray) {
        ArrayList<Interviewee> interviewees = new ArrayList<Interviewee>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Interviewee interviewee = parse(jsonArray.getJSONObject(i));
                    if (interviewee != null) {
                        interviewees.add(interviewee);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                interviewees = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly filled list is returned
            }
        }
        return interviewees;
    }

    /**
     * 获取显示的名字
     */
    public String getDisplayName() {
        // Shows nickName when hideRealname is true or realName is null or ""; otherwise it shows
        // realName.
        if (hideRealname || TextUtils.isEmpty(realName)) {
            return nickName;
        } else {
            return realName;
        }
    }

}
