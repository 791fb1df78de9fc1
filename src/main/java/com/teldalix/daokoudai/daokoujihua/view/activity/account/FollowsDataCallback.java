/*
 * Takes one page of the follows list from the server and puts it into the follows activity's
 * adapter. Page 1 replaces the rows and later pages append them. The page counter then advances,
 * and the total page count is read from the reply's page block. The finish hook stops the progress
 * dialog, the pull-to-refresh spinner and the load-more footer.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.AttentionUser;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class FollowsDataCallback extends ResponseCallback {
    final FollowsActivity activity;

    FollowsDataCallback(FollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            ArrayList<AttentionUser> follows = AttentionUser.parseList(((JSONObject) data).getJSONArray("attentionList"));
            // The page counter is 1 only after a refresh reset it, so only then is the whole list
            // replaced.
            if (activity.page == 1) {
                activity.adapter.resetItems(follows);
            } else {
                activity.adapter.addAll(follows);
            }
            activity.refresh();
            // The counter advances only after a page parses, so loading page 1 leaves it at 2.
            activity.page++;
            activity.lastPage = PageInfo.parse(((JSONObject) data).getJSONObject("page")).getTotalPages();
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
