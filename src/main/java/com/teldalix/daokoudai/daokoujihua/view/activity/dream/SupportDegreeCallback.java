/*
 * Builds the six degree choices on the support screen from the server's "degrees" list. It
 * replaces SupportActionActivity's degreeViews, degreeLabels and degreeEnabled, shows the first
 * panel (ll_1), draws each degree icon in its _n image, and then switches to the _u image and
 * marks as enabled each icon whose label came back. degreeViews and degreeEnabled share one index
 * order: benke, shuoshi, boshi, gaozhong, chuzhong, xiaoxue (0 to 5). The activity's refresh runs
 * afterwards even when parsing fails.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupportDegreeCallback extends ResponseCallback {

    final SupportActionActivity supportActivity;

    SupportDegreeCallback(SupportActionActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        try {
            // getJSONArray throws JSONException when "degrees" is missing or not an array, which
            // skips all the setup below and goes straight to the catch, leaving the three lists as
            // they were.
            JSONArray degrees = json.getJSONArray("degrees");
            if (degrees != null) {
                // Fresh lists are assigned on each response, so labels and flags from an earlier
                // response never carry over.
                supportActivity.degreeViews = new ArrayList<>(6);
                supportActivity.degreeLabels = new ArrayList<>();
                supportActivity.degreeEnabled = new ArrayList<>(6);
                // Six false entries must exist before the loop below calls set(index, true); set
                // on an empty list would throw IndexOutOfBoundsException.
                supportActivity.degreeEnabled.add(false);
                supportActivity.degreeEnabled.add(false);
                supportActivity.degreeEnabled.add(false);
                supportActivity.degreeEnabled.add(false);
                supportActivity.degreeEnabled.add(false);
                supportActivity.degreeEnabled.add(false);
                for (int i = 0; i < degrees.length(); i++) {
                    String degreeString = (String) degrees.get(i);
                    supportActivity.degreeLabels.add(degreeString);
                }
                LinearLayout ll1 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_1);
                LinearLayout ll2 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_2);
                LinearLayout ll3 = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.ll_3);
                // Only ll_1 is shown and the other two panels are hidden, so this response puts
                // the screen back on the degree panel.
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ImageView ivSupportBenKe = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_benke);
                ImageView ivSupportShuoshi = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_shuoshi);
                ImageView ivSupportBoshi = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_boshi);
                ImageView ivSupportGaozhong = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_gaozhong);
                ImageView ivSupportChuzhong = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_chuzhong);
                ImageView ivSupportXiaoxue = ViewUtils.findViewCached(supportActivity.getContentView(), R.id.iv_support_xiaoxue);
                // Added in the same order as the flags in degreeEnabled, so index i of one list
                // describes the icon at index i of the other.
                supportActivity.degreeViews.add(ivSupportBenKe);
                supportActivity.degreeViews.add(ivSupportShuoshi);
                supportActivity.degreeViews.add(ivSupportBoshi);
                supportActivity.degreeViews.add(ivSupportGaozhong);
                supportActivity.degreeViews.add(ivSupportChuzhong);
                supportActivity.degreeViews.add(ivSupportXiaoxue);
                // Every icon starts in its _n image so that a degree absent from this response
                // does not keep a _u image from an earlier one.
                ivSupportBenKe.setImageResource(R.drawable.ic_support_benke_n);
                ivSupportShuoshi.setImageResource(R.drawable.ic_support_shuoshi_n);
                ivSupportBoshi.setImageResource(R.drawable.ic_support_boshi_n);
                ivSupportGaozhong.setImageResource(R.drawable.ic_support_gaozhong_n);
                ivSupportChuzhong.setImageResource(R.drawable.ic_support_chuzhong_n);
                ivSupportXiaoxue.setImageResource(R.drawable.ic_support_xiaoxue_n);

                // Each label is tested against all six fixed strings; a label matching none
                // changes nothing, and a repeated label just sets the same flag again. Example:
                // labels ["硕士同学", "高中同学"] give degreeEnabled [false, true, false, true, false,
                // false], with only the shuoshi and gaozhong icons switched to _u.
                for (String label : supportActivity.degreeLabels) {
                    if (label.equals("本科同学")) {
                        ivSupportBenKe.setImageResource(R.drawable.ic_support_benke_u);
                        supportActivity.degreeEnabled.set(0, true);
                    }
                    if (label.equals("硕士同学")) {
                        ivSupportShuoshi.setImageResource(R.drawable.ic_support_shuoshi_u);
                        supportActivity.degreeEnabled.set(1, true);
                    }
                    if (label.equals("博士同学")) {
                        ivSupportBoshi.setImageResource(R.drawable.ic_support_boshi_u);
                        supportActivity.degreeEnabled.set(2, true);
                    }
                    if (label.equals("高中同学")) {
                        ivSupportGaozhong.setImageResource(R.drawable.ic_support_gaozhong_u);
                        supportActivity.degreeEnabled.set(3, true);
                    }
                    if (label.equals("初中同学")) {
                        ivSupportChuzhong.setImageResource(R.drawable.ic_support_chuzhong_u);
                        supportActivity.degreeEnabled.set(4, true);
                    }
                    if (label.equals("小学同学")) {
                        ivSupportXiaoxue.setImageResource(R.drawable.ic_support_xiaoxue_u);
                        supportActivity.degreeEnabled.set(5, true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the activity redraws after a parse failure too.
        supportActivity.refresh();

    }

    @Override
    public void onFinish(boolean isSucceed) {
        // Runs whatever isSucceed is, so the progress dialog is closed after failed requests as
        // well.
        DialogHelper.dismissProgress();
    }
}
