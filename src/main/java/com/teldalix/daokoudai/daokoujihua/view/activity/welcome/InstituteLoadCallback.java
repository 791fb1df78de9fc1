/*
 * Receives the institute list for the chosen school, stores it on the activity and refreshes the
 * institute wheel. The progress dialog is dismissed when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.core.model.school.InstituteParser;

import org.json.JSONException;
import org.json.JSONObject;

class InstituteLoadCallback extends ResponseCallback {
    final BackgroundActivity activity;

    InstituteLoadCallback(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onFinish(boolean z) {
        // The progress dialog is dismissed whatever flag is passed in.
        DialogHelper.dismissProgress();
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject jSONObject = (JSONObject) obj;
            this.activity.instituteList = InstituteParser.parseList(jSONObject.getJSONArray("instituteList"));
            // This is reached only if instituteList parsed. Otherwise the JSONException is just
            // printed, and the activity keeps its previous list and wheel.
            this.activity.updateInstituteWheel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
