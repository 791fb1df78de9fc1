/*
 * Represents one entry in a user's credit history: its type, the credit value as text, extra text
 * and a creation time. parse reads one JSON object, and parseList applies it to each element of an
 * array, dropping entries that fail.
 */
package com.teldalix.daokoudai.daokoujihua.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Simple java bean for credit record
 */
public class CreditRecord implements Serializable {
    private String creditType;
    private String credit;
    private String extraInfo;
    /**
     * Stays 0 when the createTime object is absent.
     */
    private long createTime;

    public String getCreditType() {
        return creditType;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null for a null object or when creditType or credit is missing, and extraInfo
     * defaults to an empty string. createTime is read from the nested object's time key, so a
     * createTime object without that key also voids the record.
     */
    public static CreditRecord parse(JSONObject obj) {
        CreditRecord record = null;
        if (obj != null) {
            record = new CreditRecord();
            try {
                record.creditType = obj.getString("creditType");
                record.credit = obj.getString("credit");
                record.extraInfo = obj.optString("extraInfo");
                JSONObject createTime = obj.optJSONObject("createTime");
                if(createTime != null){
                    record.createTime = createTime.getLong("time");
                }
            } catch (Exception e) {
                e.printStackTrace();
                record = null;
            }
        }
        return record;
    }

    /**
     * An absent array yields an empty list; a non-object element aborts the loop, and the method
     * returns null.
     */
    public static ArrayList<CreditRecord> parseList(JSONArray jsonArray) {
        ArrayList<CreditRecord> recordList = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CreditRecord record = CreditRecord.parse(jsonArray.getJSONObject(i));
                    if (record != null) {
                        recordList.add(record);
                    }
                }
            } catch (Exception e) {
                recordList = null;
                e.printStackTrace();
            }
        }
        return recordList;
    }
}
