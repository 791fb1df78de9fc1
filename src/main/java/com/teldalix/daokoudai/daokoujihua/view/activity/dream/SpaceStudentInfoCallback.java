/*
 * Stores the parsed student space reply on the activity and redraws the screen. The progress
 * dialog is hidden when the request finishes.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model2.UserProfile2;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class SpaceStudentInfoCallback extends ResponseCallback {

    final SpaceStudentActivity activity;

    SpaceStudentInfoCallback(SpaceStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The click listeners check spaceInfo for null, so their taps do nothing until this has
        // run.
        activity.spaceInfo = UserProfile2.parse((JSONObject) o);
        activity.refresh();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
