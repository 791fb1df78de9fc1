/*
 * Models one message decoded from a JSON object, with parseList turning a JSON array into a list
 * of them. parse fills type, title, content, the read flag, id and creation time. url, status,
 * link and displayType are set only through their setters, and setUrl unpacks a JSON string rather
 * than storing the value as given.
 */
package com.teldalix.daokoudai.daokoujihua.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message2 implements Serializable {

    public static final String  TYPE_SYSTEM="SYSTEM";//系统消息
    public static final String  TYPE_ACTIVITY="ACTIVITY";//活动消息
    public static final String  TYPE_REPLY="REPLY";//回复消息

    private Long id;
    private String title;
    private String content;
    private boolean read;
    private String type;
    private String url;
    private Long createdTime;
    private int status;
    private String link;
    private String displayType;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    // The value is a JSON object with escaped slashes; only its "url" member is kept
    public void setUrl(String url) {
        // Every backslash is stripped first, so {"url":"a\/b"} becomes {"url":"a/b"} and url is
        // set to a/b. A value without a url member sets url to "" through optString. Text that is
        // not JSON prints the trace and leaves url unchanged.
        String replace = url.replaceAll("\\\\", "");
        try {
            JSONObject jsonObject = new JSONObject(replace);
            this.url =  jsonObject.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Requires type, content, read and id, while title falls back to "" when absent. Any
     * exception, including a createdOn object without a numeric time, prints the trace and yields
     * null, as does a null json.
     */
    public static Message2 parse(JSONObject json) {
        if (json != null) {
            Message2 message = new Message2();
            try {
                message.type = json.getString("type");

                message.title=json.optString("title");
                message.content = json.getString("content");
                message.read = json.getBoolean("read");
                message.id = json.getLong("id");

                // createdOn is optional and nested: {"createdOn":{"time":1500}} sets createdTime
                // to 1500, and a missing createdOn leaves it null.
                final JSONObject jsonTimestamp = json.optJSONObject("createdOn");
                if (jsonTimestamp != null) {
                    message.createdTime = jsonTimestamp.getLong("time");
                }

                return message;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
            }
        }

        return null;
    }

    /**
     * A null array gives an empty list, and entries that parse rejects are skipped, so [valid,
     * missing read, valid] yields two messages. An element that is not a JSON object throws from
     * getJSONObject, and the whole result becomes null.
     */
    public static ArrayList<Message2> parseList(JSONArray jsonArray) {
        ArrayList<Message2> list = new ArrayList<Message2>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final Message2 message = Message2.parse(jsonArray.getJSONObject(i));
                    if (message != null) list.add(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                list = null;
            } finally {
            }
        }

        return list;
    }
}
