/*
 * Builds CreditItem records from JSON: fromJson fills one item and fromJsonArray collects the
 * items of an array that parse. Credit values are read with getString and kept as strings, so no
 * numeric check happens here. Errors are printed and reported as null.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditItem implements Serializable {
    private String itemId;
    private String name;
    private String title;
    private String currentCredit;
    private String freeCredit;
    private long time;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(String currentCredit) {
        this.currentCredit = currentCredit;
    }

    public String getFreeCredit() {
        return freeCredit;
    }

    public void setFreeCredit(String freeCredit) {
        this.freeCredit = freeCredit;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * All five string keys (itemId, name, title, currentCredit and freeCredit) are required. If
     * any is missing, getString throws, the catch prints it, and the method returns null instead
     * of a partly filled item.
     */
    public static CreditItem fromJson(JSONObject json) {
        if (json != null) {
            CreditItem creditItem = new CreditItem();
            try {
                creditItem.setItemId(json.getString("itemId"));
                creditItem.setName(json.getString("name"));
                creditItem.setTitle(json.getString("title"));
                creditItem.setCurrentCredit(json.getString("currentCredit"));
                creditItem.setFreeCredit(json.getString("freeCredit"));
                // The optional time is nested one level, as {"time":{"time":n}}. When absent, time
                // stays 0. When present without the inner key, it fails the whole item.
                JSONObject timeJson = json.optJSONObject("time");
                if (timeJson != null) {
                    creditItem.setTime(timeJson.getLong("time"));
                }
                return creditItem;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Returns an empty list for null input and drops the items fromJson rejects. A non-object
     * element ends the loop with an exception and the method returns null, so callers need a null
     * check as well as an empty check.
     */
    public static ArrayList<CreditItem> fromJsonArray(JSONArray jsonArray) {
        ArrayList<CreditItem> creditItems = new ArrayList<>();

        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CreditItem creditItem = CreditItem.fromJson(jsonArray.getJSONObject(i));
                    if (creditItem != null) {
                        creditItems.add(creditItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                creditItems = null;
            } finally {
            }
        }
        return creditItems;
    }
}
