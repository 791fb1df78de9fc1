/*
 * Handles one page of the recommend screen's student list. It parses the students, the school
 * filter options and the student and teacher counts from the reply, redraws the screen, hands the
 * students to the activity and advances paging. The progress dialog, pull-to-refresh spinner and
 * load-more footer are reset in onFinish, and also in the catch block when parsing fails.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendStudentListCallback extends ResponseCallback {

    final RecommendActivity activity;

    RecommendStudentListCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // optJSONArray yields null instead of throwing when a list key is absent. getString
            // below throws if studentNum or teacherNum is missing, which skips the rest of this
            // block.
            ArrayList<UserProfile> users = UserProfile.listFromJson(((JSONObject) o).optJSONArray("studentList"));
            activity.schools = SchoolOption.parseList(((JSONObject) o).optJSONArray("schoolList"));
            activity.studentNum = ((JSONObject) o).getString("studentNum");
            activity.teacherNum = ((JSONObject) o).getString("teacherNum");
            // refresh runs after the new schools and counts are stored and before the students are
            // handed over.
            activity.refresh();
            activity.setStudents(users);
            // studentPage advances only after a fully parsed reply, so a failed page is asked for
            // again on the next load. If the reply reports 3 total pages, the first success leaves
            // studentPage at 2 and studentMaxPage at 3.
            activity.studentPage++;
            activity.studentMaxPage = PageInfo.parse(((JSONObject) o).optJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.studentRefresh.setRefreshing(false);
            activity.studentList.setLoading(false);
        }
    }

    @Override
    public boolean shouldInterceptError(String errorCode) {
        return super.shouldInterceptError(errorCode);
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.studentRefresh.setRefreshing(false);
        activity.studentList.setLoading(false);
    }
}
