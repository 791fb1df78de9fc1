/*
 * Handles one page of a record list that shows either interview candidates or investors, chosen by
 * isInterview. The flag picks the JSON key, the parser and the adapter. Page 1 replaces the items
 * and later pages append. The screen is then redrawn, page advances and maxPage is read from the
 * reply. Indicators are cleared in onFinish and in the catch block when parsing fails.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.Investor;
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SpaceInterviewCallback extends ResponseCallback {

    final SpaceInterviewActivity activity;

    SpaceInterviewCallback(SpaceInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // The reply is read only under the key this flag selects, so a reply lacking
            // interviewList or investList throws here and is only logged.
            if (activity.isInterview) {
                ArrayList<InterviewCandidate> list = InterviewCandidate.listFromDetailJson(((JSONObject) o).getJSONArray("interviewList"));
                if (activity.page == 1) {
                    activity.interviewAdapter.resetItems(list);
                } else {
                    activity.interviewAdapter.addAll(list);
                }
            } else {
                ArrayList<Investor> list = Investor.parseDetailedList(((JSONObject) o).getJSONArray("investList"));
                if (activity.page == 1) {
                    activity.investAdapter.resetItems(list);
                } else {
                    activity.investAdapter.addAll(list);
                }
            }
            activity.refresh();
            // With a reply reporting 4 total pages, the first success leaves page at 2 and maxPage
            // at 4.
            activity.page++;
            activity.maxPage = PageInfo.parse(((JSONObject) o).getJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.refresh.setRefreshing(false);
            activity.recordList.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.refresh.setRefreshing(false);
        activity.recordList.setLoading(false);
    }
}
