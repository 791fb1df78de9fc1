/*
 * A successful submit returns RESULT_OK from ExperienceActivity and closes it, while onFinish
 * always dismisses the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class ExperienceSubmitCallback extends ResponseCallback {
    final ExperienceActivity activity;

    ExperienceSubmitCallback(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // setResult comes first so the caller sees RESULT_OK once the activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
