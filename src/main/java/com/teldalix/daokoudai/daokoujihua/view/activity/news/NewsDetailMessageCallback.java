/*
 * Parses the "messageList" array of a message detail response and routes it to one of two adapters
 * on NewsDetailActivity, chosen by the activity's messageType. Page 1 replaces the adapter
 * contents and later pages append, after which the empty view is toggled against that adapter. The
 * callback then sets the activity result, advances currentPage and stores totalPages from the
 * "page" object; the progress dialog and spinners stop in onFinish and in the JSON error path.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.DreamMessage;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
class NewsDetailMessageCallback extends ResponseCallback {

    final NewsDetailActivity activity;

    NewsDetailMessageCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try{
            JSONObject response = (JSONObject) result;
            ArrayList<DreamMessage> messages = DreamMessage.fromJsonArray(response.getJSONArray("messageList"));
            // Only the exact string "INTERVIEW" selects the interview adapter; any other
            // messageType, including one differing only in case, goes to the supporter adapter.
            if (activity.messageType.equals("INTERVIEW")) {
                if (activity.currentPage == 1) {
                    activity.interviewAdapter.resetItems(messages);
                } else {
                    activity.interviewAdapter.addAll(messages);
                }
                ViewUtils2.toggleEmptyView(activity.getContentView(), activity.listView, activity.interviewAdapter);
            } else {
                if (activity.currentPage == 1) {
                    activity.supporterAdapter.resetItems(messages);
                } else {
                    activity.supporterAdapter.addAll(messages);
                }
                ViewUtils2.toggleEmptyView(activity.getContentView(), activity.listView, activity.supporterAdapter);
            }
            // The result code is set on each response that gets this far, before currentPage moves
            // on, for example from 1 to 2 after the first page.
            activity.setResult(-21);
            activity.currentPage++;
            PageInfo pageInfo = PageInfo.parse(response.getJSONObject("page"));
            activity.totalPages = pageInfo.getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.swipeLayout.setRefreshing(false);
            activity.listView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.swipeLayout.setRefreshing(false);
        activity.listView.setLoading(false);
    }
}
