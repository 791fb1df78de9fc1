/*
 * Assembles a UserSession from one JSON object that holds a token string, a "userbase" object
 * parsed by AccountInfo.parse and a "userplan" object parsed by UserProfile.fromBriefJson, which
 * also updates the AppPrefs flag as it runs.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserSession implements Serializable {

    private String token;
    private AccountInfo userBase;
    private UserProfile userPlan;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AccountInfo getUserBase() {
        return userBase;
    }

    public void setUserBase(AccountInfo userBase) {
        this.userBase = userBase;
    }

    public UserProfile getUserPlan() {
        return userPlan;
    }

    public void setUserPlan(UserProfile userPlan) {
        this.userPlan = userPlan;
    }

    /**
     * A missing token, userbase or userplan returns null without logging. A userplan that
     * fromBriefJson rejects leaves userPlan null, but the session is still returned.
     */
    public static UserSession fromJson(JSONObject json) {
        UserSession userSession = null;
        if (json != null) {
            userSession = new UserSession();
            try {
                userSession.token = json.getString("token");
                userSession.userBase = AccountInfo.parse(json.getJSONObject("userbase"));
                userSession.userPlan = UserProfile.fromBriefJson(json.getJSONObject("userplan"));
            } catch (Exception e) {
                userSession = null;
            } catch (Throwable e) {
            }
        }
        return userSession;
    }

}
