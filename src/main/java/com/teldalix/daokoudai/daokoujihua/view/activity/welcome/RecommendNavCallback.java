/*
 * Finishes the background-info submission. On success it clears the first-run flag, records
 * whether the user is a teacher, refreshes the cached user and opens RecommendActivity, then
 * closes this screen. The progress dialog is dismissed in onFinish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.app.Activity;
import android.content.Intent;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.RecommendActivity;

class RecommendNavCallback extends ResponseCallback {
    final BackgroundActivity activity;

    RecommendNavCallback(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void onFinish(boolean z) {
        DialogHelper.dismissProgress();
    }

    @Override
    public void onSuccess(Object obj) {
        AppPrefs.setDkdFirst(false);
        // The teacher flag is stored as the inverse of isStudent, which is chosen on this screen.
        AppPrefs.setUserTeacher(!this.activity.isStudent);
        UserCache.getInstance().clearAndFetch();
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, RecommendActivity.class);
        // The boolean extra under key is set to true, the same extra RegisterSuccessCallback sends
        // when it opens RecommendActivity.
        intent.putExtra("key", true);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
