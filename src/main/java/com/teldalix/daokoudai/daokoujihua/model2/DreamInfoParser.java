/*
 * Holds the details of one dream entry as plain strings, decoded from one JSON object by parse.
 * amount and dueTime are kept as received, with no number or date conversion. persistentId has a
 * getter but no setter, so its value comes only from parse, and an instance built directly keeps
 * it null.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;

import org.json.JSONObject;

public class DreamInfoParser implements Serializable {
	private String dreamType;//梦想类型
	private String amount;//梦想金额
	private String dueTime;//最晚投资时间
	private String shortDescription;//梦想简要描述
	private String dreamDescription;//梦想描述
	private String repayFrom;	//还款来源
	private String videoPic;//图片
	private String videoVisitAuthority;//视频权限控制范围
	private String videoPath;//视频保存的地址
	private String persistentId;

	public String getDreamType() {
		return dreamType;
	}

	public void setDreamType(String dreamType) {
		this.dreamType = dreamType;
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

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDreamDescription() {
		return dreamDescription;
	}

	public void setDreamDescription(String dreamDescription) {
		this.dreamDescription = dreamDescription;
	}
	public String getRepayFrom() {
		return repayFrom;
	}

	public void setRepayFrom(String repayFrom) {
		this.repayFrom = repayFrom;
	}

	public String getVideoVisitAuthority() {
		return videoVisitAuthority;
	}

	public void setVideoVisitAuthority(String videoVisitAuthority) {
		this.videoVisitAuthority = videoVisitAuthority;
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

	public String getPersistentId() {
		return persistentId;
	}


	/**
	 * Null input returns null. Seven keys are required, including videoVisitAuthority, and a
	 * missing one discards the whole object. videoPic, videoPath and persistentId become "" when
	 * absent.
	 */
	public static DreamInfoParser parse(JSONObject json) {

		if (json != null) {
			final DreamInfoParser dreamInfo = new DreamInfoParser();

			try {
				// The getString calls run in order, so the first missing key throws and leaves the
				// later fields unread.
				dreamInfo.dreamType=json.getString("dreamType");
				dreamInfo.amount=json.getString("amount");
				dreamInfo.dueTime=json.getString("dueTime");
				dreamInfo.shortDescription=json.getString("shortDescription");
				dreamInfo.dreamDescription=json.getString("dreamDescription");
				dreamInfo.repayFrom=json.getString("repayFrom");
				dreamInfo.videoVisitAuthority=json.getString("videoVisitAuthority");
				dreamInfo.videoPic=json.optString("videoPic");
				dreamInfo.videoPath=json.optString("videoPath");
				dreamInfo.persistentId=json.optString("persistentId");

				// This line is reached only when every required getString succeeds. An exception
				// jumps past it to the null return below, after the trace is printed.
				return dreamInfo;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {

			}
		}

		return null;
	}

}
