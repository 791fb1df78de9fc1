/*
 * Holds the full detail of one dream as read from a JSON object: the owner's profile, the loan
 * terms, status and credit figures, a repayment plan, and lists of supporters, interviews and
 * investments. The static parse copies each field from its key and treats most keys as required,
 * so one missing key yields null rather than a half-filled object. parseList applies parse to each
 * array element and drops the nulls. Nested data goes to RepayPlan2.parse, Supporter.parseList,
 * Interviewee.parseList and Investor.parseList. getDisplayName uses hideRealname and realName to
 * choose which name to show.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.RepayPlan2;

/**
 * Most values, including amount, ratePerYear, overDueNum and the credit and percent figures, are
 * kept as strings rather than numbers, so any arithmetic must parse them first. Only publishTime
 * and the flags are primitives.
 */
public class DreamDetail implements Serializable {
    // 个人信息
    // 用户ID
    private String userId;
    // 用户昵称
    private String nickName;
    // 用户真实姓名
    private String realName;
    // 是否匿名
    private boolean hideRealname;
    // 预计还款来源
    private String repayFrom;
    // 个人学历
    private String education;
    // 梦想金额
    private String amount;
    // 梦想到期时间
    private String dueTime;
    // 梦想还款方式
    private String repayWay;
    // 梦想年利率
    private String ratePerYear;
    // 梦想所学专业
    private String major;
    // 梦想封面
    private String picPath;
    // 视频封面
    private String videoPic;
    // 梦想视频
    private String videoPath;
    // 梦想标题
    private String title;
    // 视频隐私权限
    private String videoVisitAuthority;
    // 当前用户是否已关注
    private boolean attention;
    // 梦主是否有在进行面试
    private boolean interviewable;
    // 是否投资
    private boolean invest;
    // 发布动态
    private boolean dreamMoods;

    // 梦想描述
    private String dreamDescription;
    // 梦想类型码
    private String dreamTypeCode;
    // 梦想类型
    private String dreamTypeStr;
    // 梦想状态
    private String dreamStatusStr;
    // 梦想状态码
    private String dreamStatusCode;
    // 发布梦想时间
    private long publishTime;

    // 个人信用
    private String userCredit;
    // 梦想信用
    private String dreamCredit;
    // 梦想等级
    private String dreamRank;
    // 历史逾期次数
    private String overDueNum;
    // 上次逾期时间
    private String lastOverDueDayNum;
    // 待还金额占借款总额百分比
    private String outStandingPercent;
    // 支持者平均信用
    private String supportCredit;
    // 支持金额
    private String supportValue;
    // 支持者数据
    private String supporterNum;
    // 还款计划
    private RepayPlan2 repayPlan;
    // 支持者列表
    private ArrayList<Supporter> supporters;
    // 面试列表
    private ArrayList<Interviewee> interviews;
    // 投资列表
    private ArrayList<Investor> dreamInvests;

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

    /**
     * Required in the JSON, since it is read with getBoolean. getDisplayName checks it before
     * realName, so true hides the real name even when one is present.
     */
    public boolean isHideRealname() {
        return hideRealname;
    }

    public void setHideRealname(boolean hideRealname) {
        this.hideRealname = hideRealname;
    }

    public String getRepayFrom() {
        return repayFrom;
    }

    public void setRepayFrom(String repayFrom) {
        this.repayFrom = repayFrom;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getRepayWay() {
        return repayWay;
    }

    public void setRepayWay(String repayWay) {
        this.repayWay = repayWay;
    }

    public String getRatePerYear() {
        return ratePerYear;
    }

    public void setRatePerYear(String ratePerYear) {
        this.ratePerYear = ratePerYear;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * picPath is optional in the JSON, so this is "" when the key was absent.
     */
    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Optional in the JSON, so this is "" when parse found no such key.
     */
    public String getVideoVisitAuthority() {
        return videoVisitAuthority;
    }

    public void setVideoVisitAuthority(String videoVisitAuthority) {
        this.videoVisitAuthority = videoVisitAuthority;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isInterviewable() {
        return interviewable;
    }

    public void setInterviewable(boolean interviewable) {
        this.interviewable = interviewable;
    }

    public boolean isInvest() {
        return invest;
    }

    public void setInvest(boolean invest) {
        this.invest = invest;
    }

    public boolean isDreamMoods() {
        return dreamMoods;
    }

    public void setDreamMoods(boolean dreamMoods) {
        this.dreamMoods = dreamMoods;
    }

    public String getDreamStatusStr() {
        return dreamStatusStr;
    }

    public void setDreamStatusStr(String dreamStatusStr) {
        this.dreamStatusStr = dreamStatusStr;
    }

    public String getDreamStatusCode() {
        return dreamStatusCode;
    }

    public void setDreamStatusCode(String dreamStatusCode) {
        this.dreamStatusCode = dreamStatusCode;
    }

    public String getDreamTypeCode() {
        return dreamTypeCode;
    }

    public void setDreamTypeCode(String dreamTypeCode) {
        this.dreamTypeCode = dreamTypeCode;
    }

    public String getDreamTypeStr() {
        return dreamTypeStr;
    }

    public void setDreamTypeStr(String dreamTypeStr) {
        this.dreamTypeStr = dreamTypeStr;
    }

    public String getDreamDescription() {
        return dreamDescription;
    }

    public void setDreamDescription(String dreamDescription) {
        this.dreamDescription = dreamDescription;
    }

    /**
     * The long read from the "time" key of the publishTime object; it stays 0 when that object is
     * absent or not an object.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getUserCredit() {
        return userCredit;
    }

    public void setUserCredit(String userCredit) {
        this.userCredit = userCredit;
    }

    public String getDreamCredit() {
        return dreamCredit;
    }

    public void setDreamCredit(String dreamCredit) {
        this.dreamCredit = dreamCredit;
    }

    public String getDreamRank() {
        return dreamRank;
    }

    public void setDreamRank(String dreamRank) {
        this.dreamRank = dreamRank;
    }

    public String getOverDueNum() {
        return overDueNum;
    }

    public void setOverDueNum(String overDueNum) {
        this.overDueNum = overDueNum;
    }

    public String getLastOverDueDayNum() {
        return lastOverDueDayNum;
    }

    public void setLastOverDueDayNum(String lastOverDueDayNum) {
        this.lastOverDueDayNum = lastOverDueDayNum;
    }

    public String getOutStandingPercent() {
        return outStandingPercent;
    }

    public void setOutStandingPercent(String outStandingPercent) {
        this.outStandingPercent = outStandingPercent;
    }

    public String getSupporterNum() {
        return supporterNum;
    }

    public void setSupporterNum(String supporterNum) {
        this.supporterNum = supporterNum;
    }

    public String getSupportCredit() {
        return supportCredit;
    }

    public void setSupportCredit(String supportCredit) {
        this.supportCredit = supportCredit;
    }

    public String getSupportValue() {
        return supportValue;
    }

    public void setSupportValue(String supportValue) {
        this.supportValue = supportValue;
    }

    public RepayPlan2 getRepayPlan() {
        return repayPlan;
    }

    public void setRepayPlan(RepayPlan2 repayPlan) {
        this.repayPlan = repayPlan;
    }

    /**
     * Comes from Interviewee.parseList. It is an empty list when "interviewList" is absent,
     * entries that failed to parse are left out, and it is null when some element of the array is
     * not a JSON object.
     */
    public ArrayList<Interviewee> getInterviews() {
        return interviews;
    }

    public void setInterviews(ArrayList<Interviewee> interviews) {
        this.interviews = interviews;
    }

    public ArrayList<Supporter> getSupporters() {
        return supporters;
    }

    public void setSupporters(ArrayList<Supporter> supporters) {
        this.supporters = supporters;
    }

    /**
     * Comes from Investor.parseList on "dreamInvestList". An absent array gives an empty list; a
     * non-object element gives null.
     */
    public ArrayList<Investor> getDreamInvests() {
        return dreamInvests;
    }

    public void setDreamInvests(ArrayList<Investor> dreamInvests) {
        this.dreamInvests = dreamInvests;
    }

    /**
     * Returns null for a null argument, or when any required key is missing or of the wrong type,
     * because the JSONException reaches the first catch. Keys read with getString, getBoolean or
     * getJSONObject are required. Those read with optString, optBoolean, optJSONObject or
     * optJSONArray fall back to "", false, or no assignment.
     */
    public static DreamDetail parse(JSONObject json) {
        DreamDetail dream = null;
        if (json != null) {
            dream = new DreamDetail();
            try {
                dream.userId = json.getString("userId");
                dream.nickName = json.getString("nickName");
                // realName is optional here. A missing key leaves "", which getDisplayName treats
                // as empty, so it answers with nickName.
                dream.realName = json.optString("realName");
                dream.hideRealname = json.getBoolean("hideRealname");
                dream.repayFrom = json.getString("repayFrom");
                // The JSON key is "educationStr", not "education".
                dream.education = json.getString("educationStr");
                dream.amount = json.getString("amount");
                dream.dueTime = json.getString("dueTime");
                dream.repayWay = json.optString("repayWay");
                dream.ratePerYear = json.getString("ratePerYear");
                dream.major = json.getString("major");
                dream.picPath = json.optString("picPath");
                dream.videoPic = json.getString("videoPic");
                dream.videoPath = json.getString("videoPath");
                dream.title = json.getString("title");
                dream.videoVisitAuthority = json.optString("videoVisitAuthority");
                dream.attention = json.getBoolean("attention");
                // The flag comes from the "interview" key; an absent key gives false.
                dream.interviewable = json.optBoolean("interview");
                dream.invest = json.optBoolean("invest");
                dream.dreamMoods = json.optBoolean("dreamMoods");
                dream.dreamDescription = json.getString("dreamDescription");
                dream.dreamTypeCode = json.getString("dreamTypeCode");
                dream.dreamTypeStr = json.getString("dreamTypeStr");
                dream.dreamStatusStr = json.getString("dreamStatusStr");
                dream.dreamStatusCode = json.getString("dreamStatusCode");
                dream.userCredit = json.getString("userCredit");
                dream.dreamCredit = json.getString("dreamCredit");
                dream.dreamRank = json.getString("dreamRank");
                dream.overDueNum = json.getString("overDueNum");
                dream.lastOverDueDayNum = json.getString("lastOverDueDayNum");
                dream.outStandingPercent = json.getString("outStandingPercent");
                dream.supportCredit = json.getString("supportCredit");
                dream.supportValue = json.getString("supportValue");
                dream.supporterNum = json.getString("supporterNum");
                // publishTime itself is optional, but a present object must hold "time". Otherwise
                // getLong throws and the whole dream becomes null.
                if (json.optJSONObject("publishTime") != null) {
                    dream.publishTime = json.optJSONObject("publishTime").getLong("time");
                }
                // repayPlan is required: getJSONObject throws when the key is absent or not an
                // object. That nulls the dream before any of the three lists below is read.
                dream.repayPlan = RepayPlan2.parse(json.getJSONObject("repayPlan"));
                // The three lists are optional, and each parseList gets null for an absent array.
                // Interviewee.parseList and Investor.parseList turn that null into an empty list.
                dream.supporters = Supporter.parseList(json.optJSONArray("supporterList"));
                dream.interviews = Interviewee.parseList(json.optJSONArray("interviewList"));
                dream.dreamInvests = Investor.parseList(json.optJSONArray("dreamInvestList"));
            } catch (Exception e) {
                // Logs the stack trace and drops the instance. A JSONException from any required
                // key therefore gives the caller null instead of a partly filled DreamDetail.
                e.printStackTrace();
                dream = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return dream;
    }

    /**
     * Builds the list in array order and leaves out elements that parse rejects. For example, an
     * array of three objects where the second lacks "title" yields two dreams. A null array gives
     * an empty list. A non-object element makes getJSONObject throw, and the whole result becomes
     * null, discarding the dreams already added.
     */
    public static ArrayList<DreamDetail> parseList(JSONArray jsonArray) {
        ArrayList<DreamDetail> dreams = new ArrayList<DreamDetail>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DreamDetail dream = parse(jsonArray.getJSONObject(i));
                    if (dream != null) {
                        dreams.add(dream);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dreams = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly filled list is returned
            }
        }
        return dreams;
    }

    /**
     * 获取显示的名字
     */
    public String getDisplayName() {
        // Falls back to nickName when the owner hides the real name, or realName is null or "".
        // With hideRealname=false and realName "", this returns nickName; with hideRealname=false
        // and a non-empty realName, it returns that realName.
        if (hideRealname || TextUtils.isEmpty(realName)) {
            return nickName;
        } else {
            return realName;
        }
    }

}
