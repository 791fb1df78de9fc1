/*
 * Handles the applyTeacher reply: on success it marks the user as a teacher in preferences,
 * refetches the cached user and closes the activity with RESULT_OK.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.app.Activity;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;

class TeacherIdentifyCallback extends ResponseCallback {
    final TeacherIdentifyActivity activity;

    TeacherIdentifyCallback(TeacherIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AppPrefs.setUserTeacher(true);
        UserCache.getInstance().clearAndFetch();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean success) {
    }
}
