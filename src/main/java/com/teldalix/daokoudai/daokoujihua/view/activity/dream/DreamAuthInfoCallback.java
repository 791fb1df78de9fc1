/*
 * Handles the reply that loads an existing certification record for DreamCreateAuthActivity.
 * onSuccess parses the dreamCertificationInfo object into activity.certInfo. When a record is
 * present, the five placeholder text views are hidden, the five image views are shown, and each
 * stored picture is loaded with a fallback drawable. In the AUDIT_STATUS and PASS_STATUS states,
 * submit is also disabled and the cover view shown. onFinish closes the progress dialog without
 * looking at isSuccess.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.image.ImageDisplay;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model2.CertInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DreamAuthInfoCallback extends ResponseCallback {
    final DreamCreateAuthActivity activity;


    DreamAuthInfoCallback(DreamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object dataObj) {

        JSONObject response = (JSONObject) dataObj;
        // If the key is missing or not an object, the JSONException is only printed and certInfo
        // keeps its earlier value. The null check below then picks the branch.
        try {
            activity.certInfo = CertInfo.parse(response.getJSONObject("dreamCertificationInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-null certInfo swaps each text placeholder (tv_1_1 to tv_3_1) for the image view
        // with the matching suffix.
        if (activity.certInfo != null) {
            ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_1_1)).setVisibility(View.GONE);
            ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_1_2)).setVisibility(View.GONE);
            ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_1_3)).setVisibility(View.GONE);
            ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_2_1)).setVisibility(View.GONE);
            ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_3_1)).setVisibility(View.GONE);


            ImageView imageView1 = (ImageView) ViewUtils.findViewCached(activity.getContentView(), R.id.iv_1_1);
            ImageView imageView2 = (ImageView) ViewUtils.findViewCached(activity.getContentView(), R.id.iv_1_2);
            ImageView imageView3 = (ImageView) ViewUtils.findViewCached(activity.getContentView(), R.id.iv_1_3);
            ImageView imageView4 = (ImageView) ViewUtils.findViewCached(activity.getContentView(), R.id.iv_2_1);
            ImageView imageView5 = (ImageView) ViewUtils.findViewCached(activity.getContentView(), R.id.iv_3_1);

            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);

            // Pictures map in order: front, back and held ID photo go to iv_1_1 to iv_1_3, the
            // student card to iv_2_1, and the general card to iv_3_1. Each call also gets a
            // drawable resource as its default.
            ImageDisplay.display(imageView1, activity.certInfo.getIdCardPicFront(), R.drawable.bg_id_front);
            ImageDisplay.display(imageView2, activity.certInfo.getIdCardPicBack(), R.drawable.bg_id_back);
            ImageDisplay.display(imageView3, activity.certInfo.getIdCardPicHold(), R.drawable.bg_id_demo);
            ImageDisplay.display(imageView4, activity.certInfo.getStudentCardPic(), R.drawable.bg_xsz_demo);
            ImageDisplay.display(imageView5, activity.certInfo.getGeneralCardPic(), R.drawable.bg_ykt_demo);

            // 已经提交了，但是没认证/认证通过
            if (activity.state.equals("AUDIT_STATUS")
                    || activity.state.equals("PASS_STATUS")) {
                ((Button) ViewUtils.findViewCached(activity.getContentView(), R.id.bt_submit)).setEnabled(false);
                ((TextView) ViewUtils.findViewCached(activity.getContentView(), R.id.tv_cover)).setVisibility(View.VISIBLE);
            }
        } else {
            // Whichever branch runs, certInfo is non-null when onSuccess returns. Here a fresh
            // empty CertInfo replaces null.
            activity.certInfo = new CertInfo();
        }
    }

    @Override
    public void onFinish(boolean isSuccess) {
        // isSuccess is ignored, so the progress dialog is dismissed after failures as well as
        // successes.
        DialogHelper.dismissProgress();
    }
}
