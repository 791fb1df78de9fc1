/*
 * Loads dream pages into DreamActivity's adapter and tracks pageNo and pageCount, which the
 * refresh and load-more listeners also change. onFinish clears the progress dialog, the refresh
 * spinner and the load-more footer after every request.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model.LoanDetail;

class DreamListCallback extends ResponseCallback {
    final DreamActivity activity;

    DreamListCallback(DreamActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 1 replaces the adapter contents and later pages append.
     */
    @Override
    public void onSuccess(Object data) {
        try {
            // The "dreamList" array is parsed before the page check. A missing key throws here,
            // and the adapter and page counters stay unchanged.
            ArrayList<LoanDetail> dreams = LoanDetail.parseList(((JSONObject) data).getJSONArray("dreamList"));
            if (activity.pageNo == 1) {
                activity.dreamAdapter.resetItems(dreams);
            } else {
                activity.dreamAdapter.addAll(dreams);
            }
            activity.refresh();
            // pageNo advances only on success, so a failed request fetches the same page again. If
            // "page" is missing, the list and pageNo are already updated when the exception is
            // caught.
            activity.pageNo++;
            activity.pageCount = PageInfo.parse(((JSONObject) data).getJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.dreamListView.setLoading(false);
    }
}
