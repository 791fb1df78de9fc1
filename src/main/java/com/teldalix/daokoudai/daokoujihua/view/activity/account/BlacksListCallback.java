/*
 * Loads blacklist pages into BlacksActivity's adapter and tracks its paging state, which the
 * refresh and load-more listeners also change. onFinish clears the progress dialog, the
 * pull-to-refresh spinner and the load-more footer after every request, whether it succeeded or
 * failed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.model.AttentionUser;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class BlacksListCallback extends ResponseCallback {
    final BlacksActivity activity;

    BlacksListCallback(BlacksActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 1 replaces the adapter contents and later pages append.
     */
    @Override
    public void onSuccess(Object data) {
        try {
            ArrayList<AttentionUser> blacks = AttentionUser.parseList(((JSONObject) data).getJSONArray("attentionList"));
            if (activity.currentPage == 1) {
                activity.blacksAdapter.resetItems(blacks);
            } else {
                activity.blacksAdapter.addAll(blacks);
            }
            activity.refresh();
            // The page number advances only after a successful parse, so a failed request fetches
            // the same page again.
            activity.currentPage++;
            // totalPages comes from the "page" object. If that object is missing, the list has
            // already been updated and the page advanced before the exception is caught.
            activity.totalPages = PageInfo.parse(((JSONObject) data).getJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.refreshLayout.setRefreshing(false);
        activity.listView.setLoading(false);
    }
}
