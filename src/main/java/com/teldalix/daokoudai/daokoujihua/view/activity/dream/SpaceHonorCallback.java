/*
 * Handles one page of the credit history list on the honor screen. The first page replaces the
 * adapter's items and later pages are appended, then the screen is redrawn and the page counters
 * advance. The progress dialog and list indicators are cleared in onFinish and in the catch block
 * on a parse failure.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SpaceHonorCallback extends ResponseCallback {

    final SpaceHonorActivity activity;

    SpaceHonorCallback(SpaceHonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // getJSONArray throws when userCreditHistory is missing, so such a reply leaves the
            // list and counters as they were.
            ArrayList<CreditRecord> list = CreditRecord.parseList(((JSONObject) o).getJSONArray("userCreditHistory"));
            // honorPage is 1 on the first load and after a pull-to-refresh, so that case replaces
            // the items, while page 2 or later appends to what is already shown.
            if (activity.honorPage == 1) {
                activity.honorAdapter.resetItems(list);
            } else {
                activity.honorAdapter.addAll(list);
            }
            activity.refresh();
            // Given a page object reporting 3 total pages, the first success leaves honorPage at 2
            // and honorMaxPage at 3.
            activity.honorPage++;
            activity.honorMaxPage = PageInfo.parse(((JSONObject) o).getJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.honorRefresh.setRefreshing(false);
            activity.honorList.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.honorRefresh.setRefreshing(false);
        activity.honorList.setLoading(false);
    }
}
