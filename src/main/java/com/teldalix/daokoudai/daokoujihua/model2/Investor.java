/*
 * Represents one investment in a dream in two shapes, chosen by which parser is used. parse reads
 * the investor profile with amount, message, education, profession, invest time, and a repayment
 * plan from RepayPlan2.parseWithReward. parseDetailed reads the profile plus the invested dream as
 * a DreamItem from DreamItem.parseSummary, and leaves amount, message and plan unset. Both parsers
 * read nested data from the same JSON object rather than from a sub-object. parseList and
 * parseDetailedList map arrays, and getDisplayName picks the name to show.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.RepayPlan2;

public class Investor implements Serializable {
    // 投资人信息
    // 投资用户ID
    private String userId;
    // 投资用户昵称
    private String nickName;
    // 投资用户真实姓名
    private String realName;
    // 是否匿名投资
    private boolean hideRealname;
    // 投资人头像
    private String picPath;
    // 用户描述(个人简介)
    private String shortDescription;
    // 投资人投资金额
    private String investedAmount;
    // 投资信息发送给梦主
    private String investMessage;
    // 投资人教育程度
    private String educationStr;
    // 投资人职位信息
    private String professionDescription;
    // 投资时间
    private long investTime;
    // 投资回款计划详情
    private RepayPlan2 investPlan;
    // 投资梦想详情
    private DreamItem detail;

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

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Kept as the JSON text; null on objects built by parseDetailed.
     */
    public String getInvestedAmount() {
        return investedAmount;
    }

    public void setInvestedAmount(String investedAmount) {
        this.investedAmount = investedAmount;
    }

    public String getInvestMessage() {
        return investMessage;
    }

    public void setInvestMessage(String investMessage) {
        this.investMessage = investMessage;
    }

    public String getEducation() {
        return educationStr;
    }

    public void setEducation(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getProfessionDescription() {
        return professionDescription;
    }

    public void setProfessionDescription(String professionDescription) {
        this.professionDescription = professionDescription;
    }

    /**
     * The "time" value of the investTime object, or 0 when parsing found no such object.
     */
    public long getInvestTime() {
        return investTime;
    }

    public void setInvestTime(long investTime) {
        this.investTime = investTime;
    }

    /**
     * Set only by parse; null on objects built by parseDetailed.
     */
    public RepayPlan2 getInvestPlan() {
        return investPlan;
    }

    public void setInvestPlan(RepayPlan2 investPlan) {
        this.investPlan = investPlan;
    }

    /**
     * Set only by parseDetailed; null on objects built by parse.
     */
    public DreamItem getDetail() {
        return detail;
    }

    public void setDetail(DreamItem detail) {
        this.detail = detail;
    }

    /**
     * Returns null for null input, or when userId, nickName, realName, hideRealname,
     * investedAmount, investMessage, educationStr or professionDescription is missing. picPath and
     * shortDescription become "" when absent.
     */
    public static Investor parse(JSONObject json) {
        Investor investor = null;
        if (json != null) {
            investor = new Investor();
            try {
                investor.userId = json.getString("userId");
                investor.nickName = json.getString("nickName");
                investor.realName = json.getString("realName");
                investor.hideRealname = json.getBoolean("hideRealname");
                investor.picPath = json.optString("picPath");
                investor.shortDescription = json.optString("shortDescription");
                investor.investedAmount = json.getString("investedAmount");
                investor.investMessage = json.getString("investMessage");
                investor.educationStr = json.getString("educationStr");
                investor.professionDescription = json.getString("professionDescription");
                // investTime is optional and stays 0 without the object. A present object that
                // lacks "time" throws and nulls the investor.
                if (json.optJSONObject("investTime") != null) {
                    investor.investTime = json.optJSONObject("investTime").getLong("time");
                }
                // Passes the whole investor JSON rather than a nested object, so the plan is read
                // from keys that sit beside the investor fields.
                investor.investPlan = RepayPlan2.parseWithReward(json);
            } catch (Exception e) {
                e.printStackTrace();
                investor = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return investor;
    }

    /**
     * Used by DreamDetail.parse for "dreamInvestList". A null array gives an empty list, rejected
     * entries are skipped, and a non-object element nulls the whole list.
     */
    public static ArrayList<Investor> parseList(JSONArray jsonArray) {
        ArrayList<Investor> investors = new ArrayList<Investor>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Investor investor = parse(jsonArray.getJSONObject(i));
                    if (investor != null) {
                        investors.add(investor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                investors = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly filled list is returned
            }
        }
        return investors;
    }

    /**
     * Requires userId, nickName, realName, hideRealname and educationStr; shortDescription,
     * investedAmount, investMessage and professionDescription stay null here. The DreamItem is
     * built before investTime is read, and a failure in either step nulls the investor.
     */
    public static Investor parseDetailed(JSONObject json) {
        Investor investor = null;
        if (json != null) {
            investor = new Investor();
            try {
                investor.userId = json.getString("userId");
                investor.nickName = json.getString("nickName");
                investor.realName = json.getString("realName");
                investor.hideRealname = json.getBoolean("hideRealname");
                investor.picPath = json.optString("picPath");
                investor.educationStr = json.getString("educationStr");
                // DreamItem.parseSummary reads the same JSON object, so the dream fields sit at
                // the same level as the investor fields.
                investor.detail = DreamItem.parseSummary(json);
                if (json.optJSONObject("investTime") != null) {
                    investor.investTime = json.optJSONObject("investTime").getLong("time");
                }
            } catch (Exception e) {
                e.printStackTrace();
                investor = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return investor;
    }

    /**
     * Follows the same rules as parseList but builds each entry with parseDetailed. For an array
     * of two objects where one lacks educationStr, the result holds one investor.
     */
    public static ArrayList<Investor> parseDetailedList(JSONArray jsonArray) {
        ArrayList<Investor> investors = new ArrayList<Investor>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Investor investor = parseDetailed(jsonArray.getJSONObject(i));
                    if (investor != null) {
                        investors.add(investor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                investors = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly filled list is returned
            }
        }
        return investors;
    }

    /**
     * 获取显示的名字
     */
    public String getDisplayName() {
        // Returns nickName when the investment is anonymous or realName is null or ""; otherwise
        // it returns realName.
        if (hideRealname || TextUtils.isEmpty(realName)) {
            return nickName;
        } else {
            return realName;
        }
    }

}
