/*
 * Builds a UserProfile from three JSON shapes, read by fromJson, fromBriefJson and fromDetailJson.
 * Each parser splits on the identity value: it reads teacher fields when the value equals
 * IDENTITY_TEACHER and reads the non-teacher fields for any other value. fromBriefJson also writes
 * a flag to AppPrefs depending on whether the identity is blank, so calling it has a side effect
 * beyond the returned object. isTeacher, isIdentityEmpty, getGenderText and getDisplayName derive
 * display values from whatever fields the chosen parser filled.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

public class UserProfile implements Serializable {

    /**
     * Set only by fromBriefJson among the parsers; fromJson and fromDetailJson leave it null.
     */
    private String userId;                      // User Id
    private String identityType;                // Identity Type         身份
    private String nickName;                    // NickName              昵称
    private String realName;                    // RealName              真实姓名
    private boolean hideRealname;               //                       隐藏真实姓名
    private String picPath;                     // Picpath               头像
    private String sex;                         // Sex                   性别
    private String signature;                   // signature             个性签名
    /**
     * Read from the "time" member of an optional nested "birthday" object, only on the non-teacher
     * branch of fromJson and fromBriefJson. It stays 0 when that object is absent, and
     * fromDetailJson never sets it.
     */
    private long birthday;                 // Birthday              生日
    private String liveAddress;                 // LiveAddress           居住地
    private String professionDescription;       // ProfessionDescription
    private String introduction;                // Introduction
    /**
     * Required through getString for teachers in fromJson and fromDetailJson. It is optional
     * through optString for non-teachers in fromJson, and fromBriefJson never reads it.
     */
    private String balance;                     // balance               余额
    private String dreamAmount;                 // DreamAmount
    private String attentionNum;                // 关注数                 AttentionNum
    private String fansNum;                     // 粉丝数                 FansNum
    private String maxamount;                   // Maxamount
    private String maxamountBalance;            // MaxamountBalance

    /**
     * Filled only by fromJson from the required "plUserEducationInfoList" array; the other parsers
     * leave it null.
     */
    private ArrayList<Education> educationInfoList;

    /**
     * Read only by fromDetailJson, where a missing "attention" key rejects the whole profile.
     */
    private boolean attention;
    private String interviewNum;
    private String investNum;
    private String supporterNum;
    private String dreamNum;
    private String email;
    private boolean emailStatus;
    /**
     * Required for non-teachers in fromJson and fromDetailJson; teachers, and every profile from
     * fromBriefJson, leave it null.
     */
    private String userCredit;

    public static final String IDENTITY_STUDENT = "STUDENT";
    public static final String IDENTITY_TEACHER = "TEACHER";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDreamAmount() {
        return dreamAmount;
    }

    public void setDreamAmount(String dreamAmount) {
        this.dreamAmount = dreamAmount;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getMaxamount() {
        return maxamount;
    }

    public void setMaxamount(String maxamount) {
        this.maxamount = maxamount;
    }

    public String getMaxamountBalance() {
        return maxamountBalance;
    }

    public void setMaxamountBalance(String maxamountBalance) {
        this.maxamountBalance = maxamountBalance;
    }

    public ArrayList<Education> getEducationInfoList() {
        return educationInfoList;
    }

    public void setEducationInfoList(ArrayList<Education> educationInfoList) {
        this.educationInfoList = educationInfoList;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getInterviewNum() {
        return interviewNum;
    }

    public void setInterviewNum(String interviewNum) {
        this.interviewNum = interviewNum;
    }

    public String getInvestNum() {
        return investNum;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public String getSupporterNum() {
        return supporterNum;
    }

    public void setSupporterNum(String supporterNum) {
        this.supporterNum = supporterNum;
    }

    public String getDreamNum() {
        return dreamNum;
    }

    public void setDreamNum(String dreamNum) {
        this.dreamNum = dreamNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(boolean emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    /**
     * Calling equals on the constant keeps this null-tolerant: a null identityType returns false.
     */
    public boolean isTeacher() {
        return IDENTITY_TEACHER.equals(identityType);
    }

    /**
     * True only for null or "". The text "null", which fromBriefJson treats as blank, counts as
     * non-empty here.
     */
    public boolean isIdentityEmpty() {
        return TextUtils.isEmpty(identityType);
    }

    /**
     * Returns "男" for "1", "男" or "MALE", and "女" for anything else, including the "" left by a
     * missing or cleared sex. sex must not be null: each parser sets it through optString, but a
     * profile built with the default constructor or with setSex(null) throws NullPointerException
     * here.
     */
    public String getGenderText() {
        return sex.equals("1") || sex.equals("男") || sex.equals("MALE") ? "男" : "女";
    }

    /**
     * Returns nickName when hideRealname is true or realName is empty, and realName otherwise.
     * fromBriefJson sets neither name, so its profiles return null here.
     */
    public String getDisplayName() {
        return hideRealname || TextUtils.isEmpty(realName) ? nickName : realName;
    }

    /**
     * Every user needs identityType, attentionNum, fansNum, nickName, hideRealname and the
     * plUserEducationInfoList array, plus the keys required by their branch; the method returns
     * null if any is missing. userId is not read and stays null. email and emailStatus are read
     * after the branch and are optional.
     */
    public static UserProfile fromJson(JSONObject json) {
        UserProfile userProfile = null;
        if (json != null) {
            userProfile = new UserProfile();
            try {
                userProfile.identityType = json.getString("identityType");
                userProfile.attentionNum = json.getString("attentionNum");
                userProfile.fansNum = json.getString("fansNum");
                userProfile.nickName = json.getString("nickName");
                userProfile.realName = json.optString("realName");
                userProfile.hideRealname = json.getBoolean("hideRealname");
                userProfile.picPath = json.optString("picPath");
                userProfile.sex = json.optString("sex");
                // A literal "null" string is replaced with "", so later checks see a single blank
                // form instead of two.
                if (userProfile.sex.equals("null")) {
                    userProfile.sex = "";
                }
                userProfile.signature = json.optString("signature");
                userProfile.educationInfoList = Education.listFromJson(json.getJSONArray("plUserEducationInfoList"));
                // 教师
                if (json.getString("identityType").equals(UserProfile.IDENTITY_TEACHER)) {
                    userProfile.professionDescription = json.optString("professionDescription");
                    userProfile.introduction = json.optString("introduction");
                    userProfile.balance = json.getString("balance");
                    userProfile.dreamAmount = json.getString("dreamAmount");
                    userProfile.investNum = json.optString("investNum");
                    userProfile.interviewNum = json.optString("interviewNum");
                    //学生
                } else {
                    // Non-teacher branch. birthday is an optional nested object and stays 0 when
                    // absent. maxamount, maxamountBalance and userCredit are required; balance
                    // (shown on the student's loan records) is optional.
                    JSONObject birthday = json.optJSONObject("birthday");
                    if (birthday != null) {
                        userProfile.birthday = birthday.getLong("time");
                    }
                    userProfile.liveAddress = json.optString("liveAddress");
                    userProfile.balance = json.optString("balance");
                    userProfile.maxamount = json.getString("maxamount");
                    userProfile.maxamountBalance = json.getString("maxamountBalance");
                    userProfile.userCredit = json.getString("userCredit");
                }
                userProfile.email = json.optString("email");
                // optBoolean gives false when "emailStatus" is missing, so an absent flag reads as
                // false rather than rejecting the profile.
                userProfile.emailStatus = json.optBoolean("emailStatus");

            } catch (Exception e) {
                e.printStackTrace();
                userProfile = null;
            } catch (Throwable e) {
                // A Throwable that is not an Exception also returns null here, so the caller never
                // receives a partly filled profile.
                userProfile = null;
            }
        }
        return userProfile;
    }

    // brief json
    public static UserProfile fromBriefJson(JSONObject json) {
        // Only userId is required; every other key is read with opt* calls. The identity comes
        // from the key "userIdentityType", not "identityType". nickName, realName and hideRealname
        // are not read.
        UserProfile userProfile = null;
        if (json != null) {
            userProfile = new UserProfile();
            try {
                userProfile.userId = json.getString("userId");
                userProfile.identityType = json.optString("userIdentityType");
                userProfile.picPath = json.optString("picPath");
                userProfile.sex = json.optString("sex");
                userProfile.signature = json.optString("signature");
                // A missing identity gives "", and that value or the literal text "null" sets the
                // AppPrefs flag to true; any other value sets it to false. The flag is written
                // before the branch below, so it stays written even if the birthday read throws
                // and the method returns null.
                if (TextUtils.isEmpty(userProfile.identityType) || userProfile.identityType.equals("null")) {
                    AppPrefs.setDkdFirst(true);
                } else {
                    AppPrefs.setDkdFirst(false);
                    if (userProfile.identityType.equals(UserProfile.IDENTITY_TEACHER)) {
                        userProfile.professionDescription = json.optString("professionDescription");
                        userProfile.introduction = json.optString("introduction");
                    } else {
                        JSONObject birthday = json.optJSONObject("birthday");
                        // If "birthday" is an object without "time", getLong throws and the whole
                        // brief profile is rejected.
                        if (birthday != null) {
                            userProfile.birthday = birthday.getLong("time");
                        }
                        userProfile.liveAddress = json.optString("liveAddress");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                userProfile = null;
            } catch (Throwable e) {
                userProfile = null;
            }
        }
        return userProfile;
    }

    // detail json
    public static UserProfile fromDetailJson(JSONObject json) {
        // Requires identityType, hideRealname, attentionNum, fansNum and attention. nickName and
        // realName are optional here, whereas fromJson requires nickName. Teachers also need
        // balance and dreamAmount, and others need userCredit. userId, email and educationInfoList
        // stay null.
        UserProfile userProfile = null;
        if (json != null) {
            userProfile = new UserProfile();
            try {
                userProfile.identityType = json.getString("identityType");
                userProfile.realName = json.optString("realName");
                userProfile.nickName = json.optString("nickName");
                userProfile.hideRealname = json.getBoolean("hideRealname");
                userProfile.attentionNum = json.getString("attentionNum");
                userProfile.fansNum = json.getString("fansNum");
                userProfile.attention = json.getBoolean("attention");
                userProfile.picPath = json.optString("picPath");
                userProfile.sex = json.optString("sex");
                // Applies the same "null"-to-"" cleanup as fromJson.
                if (userProfile.sex.equals("null")) {
                    userProfile.sex = "";
                }
                userProfile.signature = json.optString("signature");
                // teacher
                if (json.getString("identityType").equals(IDENTITY_TEACHER)) {
                    userProfile.professionDescription = json.optString("professionDescription");
                    userProfile.introduction = json.optString("introduction");
                    userProfile.balance = json.getString("balance");
                    userProfile.dreamAmount = json.getString("dreamAmount");
                    userProfile.interviewNum = json.optString("interviewNum");
                    userProfile.investNum = json.optString("investNum");
                } else {
                    // The non-teacher branch reads userCredit together with dreamNum and
                    // supporterNum, which only this parser reads.
                    userProfile.userCredit = json.getString("userCredit");
                    userProfile.liveAddress = json.optString("liveAddress");
                    userProfile.dreamNum = json.optString("dreamNum");
                    userProfile.supporterNum = json.optString("supporterNum");
                }
            } catch (Exception e) {
                e.printStackTrace();
                userProfile = null;
            } catch (Throwable e) {
                userProfile = null;
            }
        }
        return userProfile;
    }

}
