/*
 * Holds a short dream entry: id, cover image, type code and text, description and a personal
 * blurb. parse builds it from one JSON object, and parseList maps an array of such objects.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamItem2 implements Serializable {
    // 梦想ID
    private String dreamId;
    // 视频封面
    private String videoPic;
    // 梦想类型码
    private String dreamTypeCode;
    // 梦想类型
    private String dreamTypeStr;
    // 梦想描述
    private String dreamDescription;
    // 梦想个人简介
    private String shortDescription;

    /**
     * Returns null for null input, or when dreamId, dreamTypeCode, dreamTypeStr, dreamDescription
     * or shortDescription is missing. Only videoPic is optional and becomes "" when absent.
     */
    public static DreamItem2 parse(JSONObject json) {
        DreamItem2 dream = null;
        if (json != null) {
            dream = new DreamItem2();
            try {
                dream.dreamId = json.getString("dreamId");
                dream.videoPic = json.optString("videoPic");
                dream.dreamTypeCode = json.getString("dreamTypeCode");
                dream.dreamTypeStr = json.getString("dreamTypeStr");
                dream.dreamDescription = json.getString("dreamDescription");
                dream.shortDescription = json.getString("shortDescription");
            } catch (Exception e) {
                e.printStackTrace();
                // A JSONException from any required key ends up here, so no half-read item is
                // returned for it.
                dream = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return dream;
    }

    /**
     * Keeps array order and skips elements that parse rejects. A null array gives an empty list,
     * and a non-object element makes the whole result null.
     */
    public static ArrayList<DreamItem2> parseList(JSONArray jsonArray) {
        ArrayList<DreamItem2> dreams = new ArrayList<DreamItem2>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DreamItem2 dream = parse(jsonArray.getJSONObject(i));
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

}
