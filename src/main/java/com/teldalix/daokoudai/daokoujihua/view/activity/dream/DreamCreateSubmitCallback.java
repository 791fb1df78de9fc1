/*
 * Handles the reply to the education form submission from DreamCreateEducationActivity. On success
 * it disables bt_submit, shows the tv_cover overlay and sets RESULT_OK. When the request finishes
 * it closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class DreamCreateSubmitCallback extends ResponseCallback {
    final DreamCreateEducationActivity activity;

    DreamCreateSubmitCallback(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    @Override
    public void onSuccess(Object result) {
        ((Button) ViewUtils.findViewCached(this.activity.getContentView(), R.id.bt_submit)).setEnabled(false);
        ((TextView) ViewUtils.findViewCached(this.activity.getContentView(), R.id.tv_cover)).setVisibility(View.VISIBLE);
        // Unlike the identity upload callback, a success shows no toast, and errors go to the base
        // ResponseCallback handling with nothing added.
        this.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
