/*
 * Maps article JSON onto ArticleBrief with the same keys and rules as Article, and fromJsonArray
 * applies fromJson to each array element. Failures are printed rather than thrown and show up as
 * null returns.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleBrief implements Serializable {

    private String itemId;

    private String title;

    private String summary;

    private String picPath;

    private long time;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * itemId and title must be present, or the method returns null. summary and picPath become ""
     * when absent, and a null argument also gives null.
     */
    public static ArticleBrief fromJson(JSONObject json) {
        if ( json != null ) {
            ArticleBrief article = new ArticleBrief();
            try {
                article.setItemId(json.getString("itemId"));

                article.setTitle(json.getString("title"));

                article.setSummary(json.optString("summary"));

                article.setPicPath(json.optString("picPath"));

                // Only a nested object is read: {"time":{"time":42}} stores 42. A missing or
                // non-object "time" leaves 0. An object without its inner "time" key makes getLong
                // throw, which discards the whole brief.
                JSONObject jsObjTime = json.optJSONObject("time");
                if ( jsObjTime != null ) {
                    article.setTime(jsObjTime.getLong("time"));
                }

                return article;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * There are three outcomes: an empty list for null input, a list that silently omits the
     * entries fromJson rejected, or null when some element is not a JSON object and getJSONObject
     * throws.
     */
    public static ArrayList<ArticleBrief> fromJsonArray(JSONArray jsonArray) {
        ArrayList<ArticleBrief> articles = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    ArticleBrief article = ArticleBrief.fromJson( jsonArray.getJSONObject(i) );
                    if ( article != null ) {
                        articles.add(article);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                articles = null;
            } finally {
            }
        }
        return articles;
    }

}
