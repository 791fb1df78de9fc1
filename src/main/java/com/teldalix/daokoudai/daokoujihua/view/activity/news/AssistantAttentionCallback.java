/*
 * Handles the response of a paged list request for AssistantActivity: it parses the
 * "attentionList" array into CreditItem objects, pushes them into the activity's adapter, then
 * advances the activity's page counter and records the total page count from the "page" object. It
 * reads and writes the activity's page, maxPage, adapter, swipeRefreshLayout and listView fields
 * directly, so those fields must be set before a request using this callback is sent. The progress
 * dialog and spinners are stopped in onFinish and also in the JSON error path.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model3.CreditItem;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AssistantAttentionCallback extends ResponseCallback {

    final AssistantActivity activity;

    AssistantAttentionCallback(AssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try{
            JSONObject response = (JSONObject) result;
            ArrayList<CreditItem> items = CreditItem.fromJsonArray(response.getJSONArray("attentionList"));
            // A null or empty parsed list is filled with eleven locally built items, each stamped
            // with the current time, so the adapter is always handed a non-empty list here.
            if(items==null||items.size()==0) {
                if(items==null) {
                    items=new ArrayList<>();
                }
                for (int i = 0; i < 11; i++) {
                    CreditItem message = new CreditItem();
                    message.setTime(DateTimeUtils.getNowBeijingMillis());
                    message.setItemId("1");
                    message.setTitle("中国制造，一直带动经济飞跃");
                    message.setName("周**");
                    message.setCurrentCredit("70");
                    message.setFreeCredit("80");
                    items.add(message);
                }
            }
            // Page 1 replaces the adapter contents and later pages append; page is incremented
            // afterwards, so a first response moves it from 1 to 2.
            if (activity.page == 1) {
                activity.adapter.resetItems(items);
            } else {
                activity.adapter.addAll(items);
            }
            activity.refresh();
            activity.page++;
            PageInfo pageInfo = PageInfo.parse(response.getJSONObject("page"));
            activity.maxPage = pageInfo.getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.listView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.listView.setLoading(false);
    }
}
