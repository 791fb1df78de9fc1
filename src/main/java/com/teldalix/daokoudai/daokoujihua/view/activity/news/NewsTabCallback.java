/*
 * Handles the home message list response for NewsTabFragment: it parses "messageList", fills the
 * fragment's adapter, and writes the fragment's pageNo and totalPages from the "page" object.
 * Whether to replace or append is decided by the page number in the response, not by the
 * fragment's own pageNo. onFinish stops the spinners and opens or closes load-more by comparing
 * the updated pageNo with totalPages, the same comparison NewsTabFragment.loadMessages uses to
 * decide whether to send another request.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.PlanMessage;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class NewsTabCallback extends ResponseCallback {

    final NewsTabFragment fragment;

    NewsTabCallback(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject response = (JSONObject) result;
            ArrayList<PlanMessage> messages = PlanMessage.fromJsonArray(response.getJSONArray("messageList"));
            int currentPage = PageInfo.parse(response.getJSONObject("page")).getCurrentPage();
            if (currentPage == 1) {
                // On page 1 a non-teacher gets an empty PlanMessage at index 0;
                // NewsTabFragment.onItemClick treats position 0 as the entry to
                // RecruitListActivity.
                if (!AppPrefs.isUserTeacher()) {//添加头部招募消息
                    PlanMessage items = new PlanMessage();
                    messages.add(0, items);
                }
                fragment.adapter.resetItems(messages);
            } else {
                fragment.adapter.addAll(messages);
            }
            // pageNo becomes the response's page plus one, so a response for page 2 leaves pageNo
            // at 3.
            fragment.pageNo = PageInfo.parse(response.getJSONObject("page")).getCurrentPage();
            fragment.pageNo++;
            fragment.totalPages = PageInfo.parse(response.getJSONObject("page")).getTotalPages();
            ViewUtils2.toggleEmptyView(fragment.getView(), fragment.listView, fragment.adapter);
        } catch (JSONException e1) {
            e1.printStackTrace();
            DialogHelper.dismissProgress();
            fragment.refreshLayout.setRefreshing(false);
            fragment.listView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        fragment.refreshLayout.setRefreshing(false);
        fragment.listView.setLoading(false);
        // Load-more stays open while pageNo has not passed totalPages. With pageNo 5 and
        // totalPages 5 it stays open.
        if (fragment.pageNo <= fragment.totalPages) {
            fragment.listView.setIsLoadOpen(true);
        } else {
            fragment.listView.setIsLoadOpen(false);
        }
    }
}
