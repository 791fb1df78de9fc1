/*
 * Wraps the "messageList" array of a JSON object as a list of Enterprise records parsed by
 * Enterprise.fromJsonArray. fromJsonArray and listFromJson both return lists of MessageList, the
 * first built from an array and the second from a single object.
 */
package com.teldalix.daokoudai.daokoujihua.model3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageList implements Serializable {

    private ArrayList<Enterprise> messageList;

    public ArrayList<Enterprise> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<Enterprise> messageList) {
        this.messageList = messageList;
    }

    /**
     * Returns null when the argument is null or lacks a "messageList" array. If that array holds a
     * non-object element, Enterprise.fromJsonArray yields null and the MessageList is still
     * returned, carrying a null list.
     */
    public static MessageList fromJson(JSONObject json) {
        if ( json != null ) {
            MessageList messageList = new MessageList();
            try {
                messageList.setMessageList(Enterprise.fromJsonArray(json.getJSONArray("messageList")));
                return messageList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return null;
    }

    /**
     * Gives an empty list on null input and skips rejected entries. Returns null when an element
     * is not a JSON object.
     */
    public static ArrayList<MessageList> fromJsonArray(JSONArray jsonArray) {
        ArrayList<MessageList> messageLists = new ArrayList<>();

        if ( jsonArray != null ) {
            try {
                for ( int i = 0; i < jsonArray.length(); ++i ) {
                    MessageList messageList = MessageList.fromJson( jsonArray.getJSONObject(i) );
                    if ( messageList != null ) {
                        messageLists.add(messageList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageLists = null;
            } finally {
            }
        }
        return messageLists;
    }

    /**
     * Wraps one object into a list. The list has one element when fromJson succeeds, and is empty
     * when the input is null or fromJson returns null.
     */
    public static ArrayList<MessageList> listFromJson(JSONObject jsonObject) {
        ArrayList<MessageList> messageLists = new ArrayList<>();

        if ( jsonObject != null ) {
            try {
                MessageList messageList = MessageList.fromJson(jsonObject);
                if ( messageList != null ) {
                    messageLists.add(messageList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageLists = null;
            } finally {
            }
        }
        return messageLists;
    }
}
