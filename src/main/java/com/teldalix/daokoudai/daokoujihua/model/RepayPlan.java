/*
 * Parses repayment plan entries from JSON in two forms. The strict form stores repayStatus; the
 * lenient form stores the status in lenientRepayStatus and tolerates its absence. Both parsers
 * return null for a null object or any Exception, and the list methods skip null entries. An array
 * element that is not an object makes the list methods return null instead of a partial list.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepayPlan implements Serializable {
    /**
     * Status values for repayStatus; the parsers store the raw string without checking it against
     * these.
     */
    public static final String STATUS_NORMAL = "NOMORL";
    public static final String STATUS_OVERDUE = "OVERDUE";
    public static final String STATUS_ONCE = "ONCE";
    public static final String STATUS_BREAK_CONTRACT = "BREAKCONTRACT";
    private String amount;
    private String repayStatus;
    private String platformSubsidy;
    private long repayTime;
    private long realRepayTime;
    /**
     * Filled only by fromJsonLenient, which in turn leaves repayStatus null; fromJson leaves this
     * field null.
     */
    private String lenientRepayStatus;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public String getPlatformSubsidy() {
        return platformSubsidy;
    }

    public void setPlatformSubsidy(String platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
    }

    public long getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(long repayTime) {
        this.repayTime = repayTime;
    }

    public long getRealRepayTime() {
        return realRepayTime;
    }

    public void setRealRepayTime(long realRepayTime) {
        this.realRepayTime = realRepayTime;
    }

    public String getLenientRepayStatus() {
        return lenientRepayStatus;
    }

    public void setLenientRepayStatus(String lenientRepayStatus) {
        this.lenientRepayStatus = lenientRepayStatus;
    }

    /**
     * Every key is required: amount, repayStatus, platformSubsidy and both nested time objects. A
     * plan whose JSON lacks realRepayTime therefore yields null.
     */
    public static RepayPlan fromJson(JSONObject jsonObject) {
        RepayPlan repayPlan = null;
        if (jsonObject != null) {
            RepayPlan parsed = new RepayPlan();
            try {
                parsed.amount = jsonObject.getString("amount");
                parsed.repayStatus = jsonObject.getString("repayStatus");
                parsed.platformSubsidy = jsonObject.getString("platformSubsidy");
                parsed.repayTime = jsonObject.getJSONObject("repayTime").getLong("time");
                parsed.realRepayTime = jsonObject.getJSONObject("realRepayTime").getLong("time");
                // Assigned only after every field has been read, so an Exception leaves repayPlan
                // null.
                repayPlan = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                // errors still hand back the partly filled plan
                repayPlan = parsed;
            }
        }
        return repayPlan;
    }

    /**
     * Example: an array of three plans whose second entry lacks realRepayTime yields a two-item
     * list, while an array that contains a number in place of an object yields null.
     */
    public static ArrayList<RepayPlan> listFromJson(JSONArray jsonArray) {
        ArrayList<RepayPlan> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RepayPlan item = RepayPlan.fromJson(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }

    /**
     * Same as fromJson, except that a missing repayStatus becomes an empty string in
     * lenientRepayStatus instead of causing a failure.
     */
    public static RepayPlan fromJsonLenient(JSONObject jsonObject) {
        RepayPlan repayPlan = null;
        if (jsonObject != null) {
            RepayPlan parsed = new RepayPlan();
            try {
                parsed.amount = jsonObject.getString("amount");
                parsed.lenientRepayStatus = jsonObject.optString("repayStatus");
                parsed.platformSubsidy = jsonObject.getString("platformSubsidy");
                parsed.repayTime = jsonObject.getJSONObject("repayTime").getLong("time");
                parsed.realRepayTime = jsonObject.getJSONObject("realRepayTime").getLong("time");
                repayPlan = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                // errors still hand back the partly filled plan
                repayPlan = parsed;
            }
        }
        return repayPlan;
    }

    /**
     * Applies the same skip-and-null rules as listFromJson, using fromJsonLenient.
     */
    public static ArrayList<RepayPlan> listFromJsonLenient(JSONArray jsonArray) {
        ArrayList<RepayPlan> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RepayPlan item = RepayPlan.fromJsonLenient(jsonArray.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            } finally {
                return list;
            }
        } else {
            return list;
        }
    }
}
