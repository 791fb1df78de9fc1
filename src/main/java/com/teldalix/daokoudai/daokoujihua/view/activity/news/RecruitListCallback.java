/*
 * Parses a recruit list response for RecruitListActivity with MessageList.listFromJson, replacing
 * the adapter contents on page 1 and appending on later pages. It then calls the activity's
 * refresh, increments currentPage and stores totalPages from the "page" object, stopping the
 * progress dialog and both spinners in onFinish and when parsing throws.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model3.MessageList;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招募任务
 */
class RecruitListCallback extends ResponseCallback {

    final RecruitListActivity activity;

    RecruitListCallback(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try{
            JSONObject response = (JSONObject) result;
            ArrayList<MessageList> messages= MessageList.listFromJson(response);
            if (activity.currentPage == 1) {
                activity.recruitAdapter.resetItems(messages);
            } else {
                activity.recruitAdapter.addAll(messages);
            }
            activity.refresh();
            // currentPage is advanced before "page" is read, so a response missing that object
            // still moves to the next page while totalPages is left unchanged.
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
