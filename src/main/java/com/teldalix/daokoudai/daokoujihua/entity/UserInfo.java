/*
 * Holds a user's profile, built from a JSON response by way of UserSession and turned back into a
 * short JSON string by toJsonString. parse copies values out of the session's user base and user
 * plan parts. It reduces the bound email and the umpay id to the hasEmail and accountOpened flags.
 * alias and auth are filled only through their setters, and toJsonString writes back just a subset
 * of the fields.
 */
package com.teldalix.daokoudai.daokoujihua.entity;

import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private String token;
	private String name;
	private String realName;
	private String id;
	private boolean hasEmail;
	private boolean isTeacher;
	private String headImg;
	private String alias;
	private boolean auth;
	private String idCard;
	private boolean accountOpened;

	/**
	 * Gets  headImg
	 *
	 * @return value of headImg
	 */
	public String getHeadImg() {
		return headImg;
	}

	/**
	 * Sets new headImg
	 *
	 * @param headImg New value of headImg
	 */
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean hasEmail() {
		return hasEmail;
	}

	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isTeacher() {
		return isTeacher;
	}

	/**
	 * Reads the same isTeacher flag, since there is no separate investor field.
	 */
	public boolean isInvestor() {
		return isTeacher;
	}

	/**
	 * Returns the same value as getName, since no separate nickname is stored.
	 */
	public String getNickname() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Real-name verified (AppPrefs is_auth).
	 */
	public boolean isVerified() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	/**
	 * True when the login response carried a non-empty umpayId.
	 */
	public boolean isAccountOpened() {
		return accountOpened;
	}

	public void setTeacher(boolean isTeacher) {
		this.isTeacher = isTeacher;
	}

	/**
	 * If fromJson gives null, the result is a UserInfo with every field at its default rather than
	 * null. Any exception, including one thrown while reading the session's parts, prints the
	 * trace and returns null.
	 */
	public static UserInfo parse(JSONObject json) {
		UserInfo userInfo = new UserInfo();
		try {
			final UserSession session = UserSession.fromJson(json);
			if (session != null) {
				userInfo.token = session.getToken();
				userInfo.name = session.getUserBase().getLoginName();
				userInfo.hasEmail = !TextUtils.isEmpty(session.getUserBase().getBindEmail());
				userInfo.realName = session.getUserBase().getRealName();
				userInfo.id = session.getUserPlan().getUserId();
				userInfo.isTeacher = session.getUserPlan().isTeacher();
				userInfo.headImg = session.getUserPlan().getPicPath();
				userInfo.idCard = session.getUserBase().getIdCardCode();
				userInfo.accountOpened = !TextUtils.isEmpty(session.getUserBase().getUmpayId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			userInfo = null;
		} finally {
		}
		return userInfo;
	}

	/**
	 * Writes token, name, realName, the teacher flag under key mIsTeacher, and id, and adds
	 * headImg only when it is non-empty. hasEmail, alias, auth, idCard and accountOpened are not
	 * written. On JSONException the trace is printed and the keys added so far are still returned.
	 */
	public String toJsonString() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", token);
			jsonObject.put("name", name);
			jsonObject.put("realName", realName);
			jsonObject.put("mIsTeacher", isTeacher);
			jsonObject.put("id", id);
			if (!TextUtils.isEmpty(headImg))
				jsonObject.put("headImg", headImg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}
}
