/*
 * Receives the teacher profile response, parses it into SpaceTeacherActivity.homeData and redraws
 * the screen; onFinish closes the progress dialog for success and failure alike.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile2;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class SpaceTeacherInfoCallback extends ResponseCallback {

    final SpaceTeacherActivity teacherActivity;

    SpaceTeacherInfoCallback(SpaceTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        // homeData is replaced before refresh runs, so the redraw reads the newly parsed profile.
        teacherActivity.homeData = UserProfile2.parse(json);
        teacherActivity.refresh();
    }

    @Override
    public void onFinish(boolean isSucceed) {
        DialogHelper.dismissProgress();
    }
}
