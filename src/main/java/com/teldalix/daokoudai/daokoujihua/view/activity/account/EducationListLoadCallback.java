/*
 * Turns the profile reply into the list screen's state. It parses the "userinfo" object into
 * userInfo, takes its education list into educations and redraws through refresh(). The progress
 * dialog is closed in onFinish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model.UserProfile;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class EducationListLoadCallback extends ResponseCallback {
    final EducationListActivity activity;

    EducationListLoadCallback(EducationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            activity.userInfo = UserProfile.fromJson(((JSONObject) response).getJSONObject("userinfo"));
            activity.educations = activity.userInfo.getEducationInfoList();
            activity.refresh();
        } catch (JSONException e) {
            // If "userinfo" is missing, nothing is assigned and refresh() is skipped, so the
            // screen keeps its previous data.
            e.printStackTrace();
            DialogHelper.dismissProgress();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
