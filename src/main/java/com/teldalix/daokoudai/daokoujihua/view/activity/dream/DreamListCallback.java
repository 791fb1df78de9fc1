/*
 * Handles the dream list response. It shows the items from "dreamDownList", advances the
 * fragment's dream page and stores the server's total page count. onFinish then closes the
 * progress dialog and clears the spinner and load-more states.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import java.util.ArrayList;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.VideoUser;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DreamListCallback extends ResponseCallback {

    final DreamFragment owner;

    DreamListCallback(DreamFragment dreamFragment) {
        this.owner = dreamFragment;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            ArrayList<VideoUser> items = VideoUser.listFromJson(((JSONObject) result).getJSONArray("dreamDownList"));
            // showDreams must run before dreamPage++, because it uses the current page to choose
            // between replacing and appending.
            owner.showDreams(items);
            owner.dreamPage++;

            PageInfo page = PageInfo.parse(((JSONObject) result).optJSONObject("page"));
            // This total becomes the stop point for loadDreams; for example, totalPages 2 after
            // page 2 leaves dreamPage at 3, so no further request is made.
            owner.dreamPageCount = page.getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();

            DialogHelper.dismissProgress();
            owner.dreamRefresh.setRefreshing(false);
            owner.dreamListView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean successfully) {
        DialogHelper.dismissProgress();
        owner.dreamRefresh.setRefreshing(false);
        owner.dreamListView.setLoading(false);
    }
}
