/*
 * Reads the school status for DreamCreateSummaryActivity: dreamSchool becomes isAgreed,
 * studentFellow becomes isSubmitting and schoolName becomes statusText. ll_none is hidden when
 * isAgreed is true; otherwise it is shown with the school name. showConfirmDialog runs when
 * isSubmitting is false.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SchoolStatusLoadCallback extends ResponseCallback {
    final DreamCreateSummaryActivity activity;

    SchoolStatusLoadCallback(DreamCreateSummaryActivity dreamCreateSummaryActivity) {
        this.activity = dreamCreateSummaryActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // getBoolean throws a JSONException when either flag is missing or is not a boolean,
            // and that skips every view update. optString instead returns an empty string when
            // schoolName is missing.
            this.activity.isAgreed = ((JSONObject) result).getBoolean("dreamSchool");
            this.activity.isSubmitting = ((JSONObject) result).getBoolean("studentFellow");
            this.activity.statusText = ((JSONObject) result).optString("schoolName");
            LinearLayout llNone = (LinearLayout) ViewUtils.findViewCached(this.activity.getContentView(), R.id.ll_none);
            TextView tvSchool = (TextView) ViewUtils.findViewCached(this.activity.getContentView(), R.id.tv_school);
            if (this.activity.isAgreed) {
                llNone.setVisibility(View.GONE);
            } else {
                llNone.setVisibility(View.VISIBLE);
                // Example: dreamSchool false, studentFellow false and schoolName "A" show ll_none,
                // set the prefixed text ending in A, and then open the confirm dialog.
                tvSchool.setText("您所在的学校：" + this.activity.statusText);
            }
            if (!this.activity.isSubmitting) {
                this.activity.showConfirmDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
