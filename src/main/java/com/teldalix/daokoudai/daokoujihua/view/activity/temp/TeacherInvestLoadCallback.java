/*
 * Handles the getMyInvestList reply by parsing its investList array into the activity's list and
 * redrawing the screen through refresh; onFinish closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model.DreamProject;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class TeacherInvestLoadCallback extends ResponseCallback {
    final TeacherInvestActivity activity;

    TeacherInvestLoadCallback(TeacherInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // The result is cast to a JSONObject; a missing investList key throws JSONException,
            // which keeps the previous list and skips refresh.
            JSONObject json = (JSONObject) result;
            activity.investList = DreamProject.listFromJson(json.getJSONArray("investList"));
            // An empty result is filled with blank entries
            if (activity.investList == null || activity.investList.size() == 0) {
                if (activity.investList == null) {
                    activity.investList = new ArrayList<>();
                }
                // Exactly 11 default DreamProject objects are added, so refresh shows list rows
                // instead of the no-data layout.
                for (int i = 0; i < 11; i++) {
                    DreamProject info = new DreamProject();
                    activity.investList.add(info);
                }
            }
            activity.refresh();
        } catch (JSONException e) {
            e.printStackTrace();
            // The dialog is dismissed here on a parse error as well as in onFinish.
            DialogHelper.dismissProgress();
        }

    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
