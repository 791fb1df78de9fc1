/*
 * Models one dream entry and decodes it from JSON objects of several shapes. Each parse variant
 * fills a different subset of fields and treats different keys as required. Single-object parsers
 * return null for a null json or when a required getString or getLong throws. The list helpers run
 * one parser per element, drop null results, and return null only when an element is not a JSON
 * object. toTypeCode and toTypeName convert between the Chinese type labels and the type code
 * constants.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamItem implements Serializable {

	/**
	 * These are the type codes produced by toTypeCode and matched by toTypeName. QITA is the code
	 * for any label that matches none of the other ten.
	 */
	public static final String PROFESSION_SKILL = "PROFESSION_SKILL";
	public static final String HOBBY = "HOBBY";
	public static final String KAOSHIBAOMING = "KAOSHIBAOMING";
	public static final String PEIXUNBAOMING = "PEIXUNBAOMING";
	public static final String XUEFEI = "XUEFEI";
	public static final String SHENGHUOFEI = "SHENGHUOFEI";
	public static final String AIHAOZHICHU = "AIHAOZHICHU";
	public static final String LVXINGZHICHU = "LVXINGZHICHU";
	public static final String CHUGUOXUEXI = "CHUGUOXUEXI";
	public static final String SHIXIFEIYONG = "SHIXIFEIYONG";
	public static final String QITA = "QITA";

	public static final String AUDIT_STATUS = "AUDIT_STATUS";//设置审核中状态
	public static final String REFUSE_STATUS = "REFUSE_STATUS";//设置已拒绝状态
	public static final String PUBLISH_STATUS = "PUBLISH_STATUS";//设置发布状态
	public static final String INVEST_STATUS = "INVEST_STATUS";//设置投资中状态
	public static final String INVEST_FINISH_STATUS = "INVEST_FINISH_STATUS";//设置投资完毕状态
	public static final String REPAYING_STATUS = "REPAYING_STATUS";//正常还款
	public static final String REPAYING_OVERDUE_STATUS = "REPAYING_OVERDUE_STATUS";//逾期
	public static final String REPAYING_BREACH_STATUS = "REPAYING_BREACH_STATUS";//违约
	public static final String REPAY_FINISH_STATUS = "REPAY_FINISH_STATUS";//还款完毕
	public static final String FINISH_STATUS = "FINISH_STATUS";//结束

	private String dreamId;//梦想id
	private String dreamStatusStr;//梦想状态文字描述
	private String dreamStatusCode;//梦想状态标识
	private String dreamTypeCode;//梦想类型标识
	private String dreamTypeStr;//梦想类型文字描述
	private String dreamDescription;	//梦想描述
	private String shortDescription;//梦想短描述
	private String title;//梦想标题
	private String amount;//金额
	private String dueTime;//投资截止时间
	private String repayWay;//还款方式
	private String ratePerYear;//每年借款利率
	private String dreamRank;
	private String dreamCredit;//积分
	private String videoPic;	//图片地址
	private String videoPath;	//视频地址
	private String videoVisitAuthority;//视频访问权限
	/**
	 * The three times are longs taken from a nested {"time": n} member, so an entry without that
	 * object keeps 0.
	 */
	private long publishTime;//梦想发布时间
	private long createTime;//梦想创建时间
	private long deadline;	//梦想结束时间

	public String getDreamId() {
		return dreamId;
	}

	public void setDreamId(String dreamId) {
		this.dreamId = dreamId;
	}

	public String getDreamStatusCode() {
		return dreamStatusCode;
	}

	public void setDreamStatusCode(String dreamStatusCode) {
		this.dreamStatusCode = dreamStatusCode;
	}

	public String getDreamStatusStr() {
		return dreamStatusStr;
	}

	public void setDreamStatusStr(String dreamStatusStr) {
		this.dreamStatusStr = dreamStatusStr;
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

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getDreamRank() {
		return dreamRank;
	}

	public void setDreamRank(String dreamRank) {
		this.dreamRank = dreamRank;
	}

	public String getDreamCredit() {
		return dreamCredit;
	}

	public void setDreamCredit(String dreamCredit) {
		this.dreamCredit = dreamCredit;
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

	public String getVideoVisitAuthority() {
		return videoVisitAuthority;
	}

	public void setVideoVisitAuthority(String videoVisitAuthority) {
		this.videoVisitAuthority = videoVisitAuthority;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	/**
	 * This variant reads the status text from "dreamStatusStr", while the other variants use
	 * "dreamStatus". All seven keys are required, and a missing one returns null. The title,
	 * amount, cover and creation time that list rows show are optional.
	 */
	public static DreamItem parse(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				// Required keys are read first, in this order. The first missing one throws, and
				// the catch prints the trace and returns null.
				dream.dreamId = json.getString("dreamId");
				dream.dreamStatusStr = json.getString("dreamStatusStr");
				dream.dreamStatusCode = json.getString("dreamStatusCode");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.dreamDescription = json.getString("dreamDescription");

				dream.shortDescription = json.getString("shortDescription");
				dream.title = json.optString("title");
				dream.amount = json.optString("amount");
				dream.videoPic = json.optString("videoPic");
				// optJSONObject yields null for a missing key or a non-object value, which gives
				// 0. optLong also gives 0 when the object lacks time, so {"createTime":{}} still
				// parses with createTime 0.
				dream.createTime = json.optJSONObject("createTime") == null ? 0 : json.optJSONObject("createTime").optLong("time");

				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {

			}
		}

		return null;
	}

	/**
	 * Wraps parse. A null array gives an empty list, and entries that parse rejects are skipped,
	 * so [ok, missing dreamTypeStr, ok] holds two items. A non-object element throws from
	 * getJSONObject and discards the whole list as null.
	 */
	public static ArrayList<DreamItem> parseList(JSONArray jsonArray) {
		ArrayList<DreamItem> list = new ArrayList<DreamItem>();

		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); ++i) {
					DreamItem dream = DreamItem.parse(jsonArray.getJSONObject(i));
					if (dream != null)
						list.add(dream);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				list = null;
			} finally {
			}
		}

		return list;
	}

	/**
	 * Every key is read with optString, so missing ones become "", and the status text comes from
	 * dreamStatus. This is the only parser that fills dueTime, repayWay and ratePerYear. It fails
	 * only on a publishTime object whose time is missing or not a number, because getLong then
	 * throws and the result is null.
	 */
	public static DreamItem parseDetailed(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.optString("dreamId");
				dream.dreamStatusCode = json.optString("dreamStatusCode");
				dream.dreamStatusStr = json.optString("dreamStatus");
				dream.dreamTypeCode = json.optString("dreamTypeCode");
				dream.dreamTypeStr = json.optString("dreamTypeStr");
				dream.dreamDescription = json.optString("dreamDescription");
				dream.shortDescription = json.optString("shortDescription");
				dream.title=json.optString("title");
				dream.amount=json.optString("amount");
				dream.dueTime=json.optString("dueTime");
				dream.repayWay=json.optString("repayWay");
				dream.ratePerYear=json.optString("ratePerYear");
				dream.dreamRank=json.optString("dreamRank");
				dream.dreamCredit=json.optString("dreamCredit");
				dream.videoPic = json.optString("videoPic");
				dream.videoPath = json.optString("videoPath");
				final JSONObject poj = json.optJSONObject("publishTime");
				if (poj != null) {
					dream.publishTime = poj.getLong("time");
				}
				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {

			}
		}

		return null;
	}

	/**
	 * Uses the same loop as parseList but with parseDetailed, which rejects an entry only in its
	 * publishTime case. A non-object element still makes the result null.
	 */
	public static ArrayList<DreamItem> parseDetailedList(JSONArray jsonArray) {
		ArrayList<DreamItem> list = new ArrayList<DreamItem>();

		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); ++i) {
					DreamItem dream = DreamItem.parseDetailed(jsonArray.getJSONObject(i));
					if (dream != null)
						list.add(dream);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				list = null;
			} finally {
			}
		}

		return list;
	}

	/**
	 * Requires six keys: id, status code, status text from dreamStatus, type code, type text and
	 * short description. The description, amount and every other field stay null or 0.
	 */
	public static DreamItem parseBrief(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.getString("dreamId");
				dream.dreamStatusCode = json.getString("dreamStatusCode");
				dream.dreamStatusStr = json.getString("dreamStatus");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.shortDescription = json.getString("shortDescription");

				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
			}
		}

		return null;
	}

	/**
	 * Requires eight keys, the six of parseBrief plus dreamDescription and amount. Rank, credit
	 * and videoPic are optional and become "" when absent. No time is read.
	 */
	public static DreamItem parseSummary(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.getString("dreamId");
				dream.dreamStatusCode = json.getString("dreamStatusCode");
				dream.dreamStatusStr = json.getString("dreamStatus");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.dreamDescription = json.getString("dreamDescription");
				dream.shortDescription = json.getString("shortDescription");
				dream.amount = json.getString("amount");
				dream.dreamRank = json.optString("dreamRank");
				dream.dreamCredit = json.optString("dreamCredit");
				dream.videoPic = json.optString("videoPic");

				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
			}
		}

		return null;
	}

	/**
	 * Needs only dreamId, the type code and text, and shortDescription, so both status fields are
	 * left null.
	 */
	public static DreamItem parseTypeBrief(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.getString("dreamId");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.shortDescription = json.getString("shortDescription");
				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
			}
		}

		return null;
	}

	/**
	 * Works like parseSummary but without dreamDescription, so seven keys are required. It also
	 * reads an optional publishTime, and a publishTime object lacking a numeric time makes the
	 * result null.
	 */
	public static DreamItem parseSummaryWithPublish(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.getString("dreamId");
				dream.dreamStatusCode = json.getString("dreamStatusCode");
				dream.dreamStatusStr = json.getString("dreamStatus");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.shortDescription = json.getString("shortDescription");
				dream.amount = json.getString("amount");
				dream.dreamRank = json.optString("dreamRank");
				dream.dreamCredit = json.optString("dreamCredit");
				dream.videoPic = json.optString("videoPic");
				final JSONObject poj = json.optJSONObject("publishTime");
				if (poj != null) {
					dream.publishTime = poj.getLong("time");
				}
				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
			}
		}

		return null;
	}

	/**
	 * Each element goes through parseSummaryWithPublish, not parseSummary, so dreamDescription is
	 * not required and publishTime is read. The skipping and null rules match parseList.
	 */
	public static ArrayList<DreamItem> parseSummaryList(JSONArray jsonArray) {
		ArrayList<DreamItem> list = new ArrayList<DreamItem>();

		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); ++i) {
					DreamItem dream = DreamItem.parseSummaryWithPublish(jsonArray.getJSONObject(i));
					if (dream != null)
						list.add(dream);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				list = null;
			} finally {
			}
		}

		return list;
	}

	/**
	 * dreamId is optional here and becomes "" if absent. dreamStatus, dreamStatusCode, the type
	 * code and text, shortDescription and amount are required. This is the only parser that fills
	 * videoVisitAuthority and deadline. Its createTime uses getLong, so a createTime object
	 * without time rejects the entry, unlike parse.
	 */
	public static DreamItem parseFull(JSONObject json) {

		if (json != null) {
			final DreamItem dream = new DreamItem();

			try {
				dream.dreamId = json.optString("dreamId");
				dream.dreamStatusStr = json.getString("dreamStatus");
				dream.dreamStatusCode = json.getString("dreamStatusCode");
				dream.dreamTypeCode = json.getString("dreamTypeCode");
				dream.dreamTypeStr = json.getString("dreamTypeStr");
				dream.shortDescription = json.getString("shortDescription");
				dream.videoPic = json.optString("videoPic");
				dream.videoVisitAuthority=json.optString("videoVisitAuthority");
				dream.amount = json.getString("amount");
				dream.dreamRank = json.optString("dreamRank");
				dream.dreamCredit = json.optString("dreamCredit");
				final JSONObject poj = json.optJSONObject("createTime");
				if (poj != null) {
					dream.createTime = poj.getLong("time");
				}

				// {"deadline":{"time":1700}} sets deadline to 1700, and an absent key keeps 0.
				final JSONObject poj2 = json.optJSONObject("deadline");
				if (poj2 != null) {
					dream.deadline = poj2.getLong("time");
				}

				return dream;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
			}
		}

		return null;
	}

	/**
	 * A null or empty label gives "" rather than QITA. Each of the ten labels maps by exact match,
	 * so "学费" gives XUEFEI. Any other text, including "其他" or a label with extra spaces, gives
	 * QITA.
	 */
	public static String toTypeCode(String typeName) {
		return TextUtils.isEmpty(typeName) ? "" :
				typeName.equals("专业技能") ? PROFESSION_SKILL :
						typeName.equals("兴趣爱好") ? HOBBY :
								typeName.equals("考试报名") ? KAOSHIBAOMING :
										typeName.equals("培训报名") ? PEIXUNBAOMING :
												typeName.equals("学费") ? XUEFEI :
														typeName.equals("生活费") ? SHENGHUOFEI :
																typeName.equals("爱好支出") ? AIHAOZHICHU :
																		typeName.equals("旅行支出") ? LVXINGZHICHU :
																				typeName.equals("出国学习") ? CHUGUOXUEXI :
																						typeName.equals("实习费用") ? SHIXIFEIYONG :
																								QITA;


	}

	/**
	 * Works as the inverse of toTypeCode for the ten codes, so toTypeName(toTypeCode("学费"))
	 * returns "学费". A null, empty, QITA or unknown code gives "其他", so a blank label goes to ""
	 * and then back to "其他".
	 */
	public static String toTypeName(String typeCode) {
		return TextUtils.isEmpty(typeCode) ? "其他" :
				typeCode.equals(PROFESSION_SKILL) ? "专业技能" :
						typeCode.equals(HOBBY) ? "兴趣爱好" :
								typeCode.equals(KAOSHIBAOMING) ? "考试报名" :
										typeCode.equals(PEIXUNBAOMING) ? "培训报名" :
												typeCode.equals(XUEFEI) ? "学费" :
														typeCode.equals(SHENGHUOFEI) ? "生活费" :
																typeCode.equals(AIHAOZHICHU) ? "爱好支出" :
																		typeCode.equals(LVXINGZHICHU) ? "旅行支出" :
																				typeCode.equals(CHUGUOXUEXI) ? "出国学习" :
																						typeCode.equals(SHIXIFEIYONG) ? "实习费用" :
																								"其他";
	}
}
