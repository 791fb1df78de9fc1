/*
 * Handles one page of the dream record list. The first page replaces the adapter's items and later
 * pages append, then the screen is redrawn and pageIndex and totalPages are updated. The progress
 * dialog and list indicators are cleared in onFinish and in the catch block on a parse failure.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SpaceRecordCallback extends ResponseCallback {

    final SpaceRecordActivity activity;

    SpaceRecordCallback(SpaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // getJSONArray throws if dreamList is absent, so such a reply changes neither the list
            // nor the counters.
            ArrayList<DreamItem> dreamItems = DreamItem.parseList(((JSONObject) o).getJSONArray("dreamList"));
            // pageIndex is 1 on the first load and after a pull-to-refresh, so those replies
            // replace the items, while later pages are appended.
            if (activity.pageIndex == 1) {
                activity.adapter.resetItems(dreamItems);
            } else {
                activity.adapter.addAll(dreamItems);
            }
            activity.refresh();
            // If the page object reports 2 total pages, the first success leaves pageIndex at 2
            // and totalPages at 2.
            activity.pageIndex++;
            activity.totalPages = PageInfo.parse(((JSONObject) o).getJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.refreshLayout.setRefreshing(false);
            activity.listView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.refreshLayout.setRefreshing(false);
        activity.listView.setLoading(false);
    }
}
