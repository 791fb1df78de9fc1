/*
 * Turns article JSON into Article records: fromJson reads one object and fromJsonArray applies it
 * to each element of an array. Parsing errors are caught and printed instead of thrown, so callers
 * find out about a failure only through a null result.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article implements Serializable {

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
     * Returns null for null input or when a required key is missing. itemId and title are
     * required, while summary and picPath fall back to the empty string through optString.
     */
    public static Article fromJson(JSONObject json) {
        if ( json != null ) {
            Article article = new Article();
            try {
                article.setItemId(json.getString("itemId"));

                article.setTitle(json.getString("title"));

                article.setSummary(json.optString("summary"));

                article.setPicPath(json.optString("picPath"));

                // The time arrives as a nested object holding a "time" long, e.g.
                // {"time":{"time":1500}} gives 1500. With no such object, time stays 0. An object
                // that lacks the inner key makes the whole article null.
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
     * Null input yields an empty list, and objects that fail fromJson are skipped. An element that
     * is not a JSON object makes getJSONObject throw, and then the whole result becomes null.
     */
    public static ArrayList<Article> fromJsonArray(JSONArray jsonArray) {
        ArrayList<Article> articles = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    Article article = Article.fromJson( jsonArray.getJSONObject(i) );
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
