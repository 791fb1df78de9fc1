/*
 * Pairs a few top-level dream values (rank, amount, video permission and video path) with a
 * DreamItem. That DreamItem is built by DreamItem.parseDetailed from the very same JSON object,
 * not from a nested key. parseList applies parse to every element of an array.
 */
package com.teldalix.daokoudai.daokoujihua.model2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamSummary implements Serializable {
    // 梦想等级
    private String dreamRank;
    // 金额
    private String amount;
    // 权限
    private String videoVisitAuthority;
    // 梦想视频
    private String videoPath;
    // 梦想详情
    private DreamItem detail;

    public String getDreamRank() {
        return dreamRank;
    }

    public void setDreamRank(String dreamRank) {
        this.dreamRank = dreamRank;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVideoVisitAuthority() {
        return videoVisitAuthority;
    }

    public void setVideoVisitAuthority(String videoVisitAuthority) {
        this.videoVisitAuthority = videoVisitAuthority;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Whatever DreamItem.parseDetailed returned for the same JSON object.
     */
    public DreamItem getDetail() {
        return detail;
    }

    public void setDetail(DreamItem detail) {
        this.detail = detail;
    }

    /**
     * Returns null for null input, or when dreamRank, amount or videoVisitAuthority is missing;
     * videoPath is optional and becomes "". Unlike in DreamDetail.parse, videoVisitAuthority is
     * required here.
     */
    public static DreamSummary parse(JSONObject json) {
        DreamSummary dream = null;
        if (json != null) {
            dream = new DreamSummary();
            try {
                dream.dreamRank = json.getString("dreamRank");
                dream.amount = json.getString("amount");
                dream.videoVisitAuthority = json.getString("videoVisitAuthority");
                dream.videoPath = json.optString("videoPath");
                // Runs last, so it is reached only after the required keys above were read. An
                // exception it lets out also nulls the summary.
                dream.detail = DreamItem.parseDetailed(json);
            } catch (Exception e) {
                e.printStackTrace();
                dream = null;
            } catch (Throwable t) {
                // other throwables are swallowed and the partly parsed object is returned
            }
        }
        return dream;
    }

    /**
     * A null array gives an empty list, and rejected elements are skipped. A non-object element
     * makes the whole result null.
     */
    public static ArrayList<DreamSummary> parseList(JSONArray jsonArray) {
        ArrayList<DreamSummary> dreams = new ArrayList<DreamSummary>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DreamSummary dream = parse(jsonArray.getJSONObject(i));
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
