/*
 * Loads the supporters for SupportStudentActivity: the "supporterList" array is parsed into its
 * supporters field and the screen is redrawn, while onFinish closes the progress dialog and stops
 * the pull-to-refresh spinner whatever the outcome.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.Education;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupportStudentListCallback extends ResponseCallback {

    final SupportStudentActivity supportStudentActivity;

    SupportStudentListCallback(SupportStudentActivity supportStudentActivity) {
        this.supportStudentActivity = supportStudentActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            // If the array is missing, getJSONArray throws and supporters keeps its previous
            // value, yet refresh below still runs with that value.
            JSONArray supporterList = json.getJSONArray("supporterList");
            supportStudentActivity.supporters = Education.parseList(supporterList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        supportStudentActivity.refresh();
    }

    @Override
    public void onFinish(boolean isSucceed) {
        DialogHelper.dismissProgress();
        // Clearing the refreshing state here ends the spinner the swipe gesture shows, on failure
        // as well as on success.
        supportStudentActivity.refreshLayout.setRefreshing(false);
    }
}
