/*
 * Updates the support screen once the server reports whether the user already has the matching
 * education record. When isExist is false the tip turns red and the add icon appears; when true
 * the tip turns gray, the add icon hides, the second panel (ll_2) is shown, and its yes/no icons
 * and left and right buttons are reset to their starting state. The activity's refresh runs
 * afterwards in both cases and after a parse failure.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SupportExistCallback extends ResponseCallback {

    final SupportActionActivity supportActivity;

    SupportExistCallback(SupportActionActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            // getBoolean throws JSONException if "isExist" is missing or not a boolean, skipping
            // every view change here and going straight to refresh.
            boolean isExist = jsonObject.getBoolean("isExist");
            TextView tvTip = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.tv_support_tip);
            ImageView iv = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_add);
            // This branch changes only the tip text, its color and the add icon, so the panel
            // visibility left by an earlier response stays as it was.
            if (!isExist) {

                tvTip.setText("你还没有添加该教育经历，不能选择，请先");
                tvTip.setTextColor(supportActivity.resources.getColor(R.color.text_red));
                iv.setVisibility(View.VISIBLE);
            } else {
                tvTip.setText("当有多个同学关系时，请选择最高学历！");
                tvTip.setTextColor(supportActivity.resources.getColor(R.color.text_gray));
                iv.setVisibility(View.GONE);
                LinearLayout ll1 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_1);
                LinearLayout ll2 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_2);
                LinearLayout ll3 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_3);
                // Showing only ll_2 moves the user past the ll_1 degree panel that
                // SupportDegreeCallback makes visible.
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);

                TextView tvSupportBottom = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.tv_bottom);
                ImageView ivSupportTopYes = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_top_yes);
                ImageView ivSupportTopNo = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_top_no);
                ImageView ivSupportBottomYes = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_bottom_yes);
                ImageView ivSupportBottomNo = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_bottom_no);
                tvSupportBottom.setTextColor(supportActivity.resources.getColor(R.color.text_gray));
                // The top pair starts in the _u images and the bottom pair in _n, and all four are
                // unselected, so no yes/no answer survives from an earlier visit to this panel.
                ivSupportTopYes.setImageResource(R.drawable.ic_support_yes_u);
                ivSupportTopNo.setImageResource(R.drawable.ic_support_no_u);
                ivSupportBottomYes.setImageResource(R.drawable.ic_support_yes_n);
                ivSupportBottomNo.setImageResource(R.drawable.ic_support_no_n);
                ivSupportTopYes.setSelected(false);
                ivSupportTopNo.setSelected(false);
                ivSupportBottomYes.setSelected(false);
                ivSupportBottomNo.setSelected(false);
                TextView btnLeft = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.tv_support_left);
                // After the reset the left button is usable and the right one is disabled with
                // gray text, matching the state where no yes/no icon is selected.
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setEnabled(true);
                btnLeft.setTextColor(supportActivity.resources.getColor(R.color.sl_green_gray));
                TextView btnRight = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.tv_support_right);
                btnRight.setEnabled(false);
                btnRight.setTextColor(supportActivity.resources.getColor(R.color.text_gray));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so it runs whether or not the JSON could be read.
        supportActivity.refresh();
    }

    @Override
    public void onFinish(boolean isSucceed) {
        DialogHelper.dismissProgress();
    }
}
