/*
 * Handles one page of the recommend screen's teacher list. It parses the teachers, using the
 * with-status parser, along with the school options and the student and teacher counts. It then
 * redraws the screen, hands over the teachers and advances paging. The progress dialog, spinner
 * and load-more footer are reset in onFinish, and in the catch block on a parse failure.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.entity.PageInfo;
import com.teldalix.daokoudai.daokoujihua.model2.UserSummary;
import com.teldalix.daokoudai.daokoujihua.core.model.school.SchoolOption;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendTeacherListCallback extends ResponseCallback {

    final RecommendActivity activity;

    RecommendTeacherListCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // A missing teacherList or schoolList gives null to the parsers rather than an
            // exception, whereas a missing studentNum or teacherNum throws and skips the paging
            // update.
            ArrayList<UserSummary> users = UserSummary.listFromJsonWithStatus(((JSONObject) o).optJSONArray("teacherList"));
            activity.schools = SchoolOption.parseList(((JSONObject) o).optJSONArray("schoolList"));
            activity.studentNum = ((JSONObject) o).getString("studentNum");
            activity.teacherNum = ((JSONObject) o).getString("teacherNum");
            activity.refresh();
            activity.setTeachers(users);
            // teacherPage advances only after a fully parsed reply. With 5 total pages reported,
            // the first success leaves teacherPage at 2 and teacherMaxPage at 5.
            activity.teacherPage++;
            activity.teacherMaxPage = PageInfo.parse(((JSONObject) o).optJSONObject("page")).getTotalPages();
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissProgress();
            activity.teacherRefresh.setRefreshing(false);
            activity.teacherList.setLoading(false);
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
        activity.teacherRefresh.setRefreshing(false);
        activity.teacherList.setLoading(false);
    }
}
