/*
 * Handles the teacher list response. It shows the items from "teacherList", advances the
 * fragment's teacher page and stores the total page count. onFinish then closes the progress
 * dialog and clears the spinner and load-more states.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import java.util.ArrayList;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TeacherListCallback extends ResponseCallback {

    final DreamFragment owner;

    TeacherListCallback(DreamFragment dreamFragment) {
        this.owner = dreamFragment;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            ArrayList<UserSummary> items = UserSummary.listFromJson(((JSONObject) result).getJSONArray("teacherList"));
            // showTeachers must run before teacherPage++, because it uses the current page to
            // decide between replacing and appending.
            owner.showTeachers(items);
            owner.teacherPage++;

            PageInfo page = PageInfo.parse(((JSONObject) result).optJSONObject("page"));
            // This total bounds loadTeachers; for example, totalPages 1 after the first page
            // leaves teacherPage at 2, so later load-more events send no request.
            owner.teacherPageCount = page.getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();

            DialogHelper.dismissProgress();
            owner.teacherRefresh.setRefreshing(false);
            owner.teacherListView.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean successfully) {
        DialogHelper.dismissProgress();
        owner.teacherRefresh.setRefreshing(false);
        owner.teacherListView.setLoading(false);
    }
}
