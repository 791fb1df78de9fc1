/*
 * Handles the reply to a summary submission in DreamCreateSummaryActivity. It first picks a toast
 * from the activity's dreamStatus. It then either returns the loan amount to the calling screen or
 * reloads the status in place. The progress dialog is closed in onFinish rather than onSuccess.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DreamCreateSummarySubmitCallback extends ResponseCallback {

    final DreamCreateSummaryActivity activity;

    DreamCreateSummarySubmitCallback(DreamCreateSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // A dream id, a confirmed email and identity PASS_STATUS are needed for either toast. If
        // education and certification are both INIT_STATUS, the "submitted, awaiting review" toast
        // shows; if both are PASS_STATUS, the "submitted and published" toast shows. Any other
        // mix, or a null dreamStatus, shows no toast. The three info getters must not return null
        // once dreamStatus is set, since equals is called on them.
        if (activity.dreamStatus != null && !TextUtils.isEmpty(activity.dreamStatus.getDreamId())
                && activity.dreamStatus.isEmailStatus() && activity.dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                && activity.dreamStatus.getEducationInfo().equals("INIT_STATUS")
                && activity.dreamStatus.getCertificationInfo().equals("INIT_STATUS")) {

            ToastUtils.showToast("借款申请提交成功，即将审核！");

        } else if (activity.dreamStatus != null && !TextUtils.isEmpty(activity.dreamStatus.getDreamId())
                && activity.dreamStatus.isEmailStatus() && activity.dreamStatus.getIdentityInfo().equals("PASS_STATUS")
                && activity.dreamStatus.getEducationInfo().equals("PASS_STATUS")
                && activity.dreamStatus.getCertificationInfo().equals("PASS_STATUS")) {

            ToastUtils.showToast("借款申请提交成功，已经发布！");
        }

        // When opened from the introduce screen, the activity ends and hands the loanAmount string
        // from the reply to its caller under the key money. Otherwise it stays open and reloads
        // its status.
        if (activity.isFromIntroduce) {
            try {
                Intent data = new Intent();
                data.putExtra("money", ((JSONObject) response).getString("loanAmount"));
                // The caller receives result code -20 together with the money extra.
                activity.setResult(-20, data);
                activity.finish();
            } catch (JSONException e) {
                // If the reply has no loanAmount, the trace is printed and the activity neither
                // sets a result nor finishes.
                e.printStackTrace();
            }
        } else {
            activity.loadDreamStatus();
        }
    }

    @Override
    public void onFinish(boolean succ) {
        DialogHelper.dismissProgress();
    }
}
