/*
 * Shows a user's honor-point balance, four claimable credit items and the latest credit history on
 * one screen. initData sends two POST requests, getUserInfoStatus and getUserCreditHistory. Each
 * sends a JSON string under the "params" form key, and its reply goes to a callback built with
 * this activity. showStatus turns status into per-item "claim" or "claimed" buttons. showRecords
 * puts at most three history rows in the list, and tv_detail opens HonorRecordActivity for the
 * rest. Both status and the rows on screen are kept across recreation through the saved-state
 * Bundle.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.model.UserCredit;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.HonorRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorPointActivity extends BaseActivity {

    /**
     * Latest credit status. It has package access, so other classes in this package can set it,
     * and showStatus leaves every view untouched while it is null.
     */
    UserCredit status;
    /**
     * Created in initList; saveState, restoreState and showRecords all dereference it, so initList
     * must have run before any of them.
     */
    private HonorRecordAdapter adapter;
    private ArrayList<CreditRecord> records;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_honor_point);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both loads need a logged-in user in UserCache; without one each shows a "please log in
        // first" toast and sends nothing.
        loadUserInfo();
        loadCreditHistory();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The cast assumes getItems returns an ArrayList, which putSerializable can store. These
        // are the rows on screen, so at most three, not the full fetched page.
        records = (ArrayList<CreditRecord>) adapter.getItems();
        // The keys "status" and "list" must match the ones read back in restoreState.
        outState.putSerializable("status", status);
        outState.putSerializable("list", records);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        status = (UserCredit) savedInstanceState.getSerializable("status");
        records = (ArrayList<CreditRecord>) savedInstanceState.getSerializable("list");
        // The views are rebuilt from the saved values instead of being requested again;
        // showRecords needs the restored list to be non-null here.
        showStatus();
        showRecords(records);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initTabs();
        // initList creates the adapter here, so any use of adapter depends on this call having
        // happened.
        initList();
        TextView title1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_1_title);
        TextView content1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_1_content);
        TextView title2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_2_title);
        TextView content2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_2_content);
        TextView title3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_3_title);
        TextView content3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_tip_3_content);
        // Each tip title is paired with its own content view and starts with state false.
        ViewUtils2.bindToggleWithState(title1, content1, false);
        ViewUtils2.bindToggleWithState(title2, content2, false);
        ViewUtils2.bindToggleWithState(title3, content3, false);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            // This link is only visible when more than three records exist; showRecords sets its
            // visibility.
            case R.id.tv_detail:
                intent = new Intent(activity, HonorRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initTabs() {
        LinearLayout title = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.ll_richang);
        RadioGroup group = (RadioGroup) findViewById(R.id.tab_group);
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_content);
        // The controller is not kept in a field; the listener receives this activity and the
        // ll_richang layout.
        new RadioTabController(group, 0, content, true)
                .setCheckedListener(new HonorPointTabListener(this, title));
    }

    final void showStatus() {
        if (status != null) {
            ((TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_num)).setText(status.getUserCredit());
        }
        TextView tv_1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_1);
        TextView tv_2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_2);
        TextView tv_3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_3);
        TextView tv_4 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_4);
        TextView cb_1 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.cb_1);
        TextView cb_2 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.cb_2);
        TextView cb_3 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.cb_3);
        TextView cb_4 = (TextView) ViewUtils.findViewCached(getContentView(), R.id.cb_4);


        // All four items follow one rule. The credit value is shown with a "+" prefix. A false
        // status flag makes the button selected, labelled "领取" (claim) and gives it a claim
        // listener. A true flag deselects it, labels it "已领取" (claimed) and makes it unclickable.
        // For example, isEmailStatus() returning false turns cb_3 into a live "领取" button.
        if (status != null) {
            tv_1.setText("+" + status.getEducationCredit());
            tv_2.setText("+" + status.getIdentityCredit());
            tv_3.setText("+" + status.getEmailCredit());
            tv_4.setText("+" + status.getCertificateCredit());
            if (!status.isEducationStatus()) {
                cb_1.setSelected(true);
                cb_1.setText("领取");
                cb_1.setOnClickListener(new HonorPointEducationClickListener(this));
            } else {
                cb_1.setSelected(false);
                cb_1.setText("已领取");
                cb_1.setClickable(false);
            }
            if (!status.isIdentityStatus()) {
                cb_2.setSelected(true);
                cb_2.setText("领取");
                cb_2.setOnClickListener(new HonorPointNicknameClickListener(this));
            } else {
                cb_2.setSelected(false);
                cb_2.setText("已领取");
                cb_2.setClickable(false);
            }
            if (!status.isEmailStatus()) {
                cb_3.setSelected(true);
                cb_3.setText("领取");
                cb_3.setOnClickListener(new HonorPointEmailClickListener(this));
            } else {
                cb_3.setSelected(false);
                cb_3.setText("已领取");
                cb_3.setClickable(false);
            }
            if (!status.isCertificateStatus()) {
                cb_4.setSelected(true);
                cb_4.setText("领取");
                cb_4.setOnClickListener(new HonorPointCertificateClickListener(this));
            } else {
                cb_4.setSelected(false);
                cb_4.setText("已领取");
                cb_4.setClickable(false);
            }
        }
    }

    private void loadUserInfo() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> map = new HashMap<>();
            JSONObject js = new JSONObject();
            try {
                // This request reads the token from AppPrefs, while loadCreditHistory reads it
                // from the cached user object.
                js.put("token", AppPrefs.getUserToken());
                // If put throws a JSONException, "params" is never added to the map, but the
                // request below is still sent.
                map.put("params", js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getUserInfoStatus", map, new HonorPointDataCallback(this));
        }
    }

    private void initList() {
        ListView listView = (ListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new HonorRecordAdapter();
        listView.setAdapter(adapter);
    }

    private void loadCreditHistory() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> map = new HashMap<>();
            JSONObject js = new JSONObject();
            try {
                js.put("token", UserCache.getInstance().getValue().getToken());
                js.put("userId", AppPrefs.getUserId());
                // Only the first page of ten is fetched, since this screen shows at most three
                // rows; HonorRecordActivity pages through the rest.
                js.put("page", 1);
                js.put("size", 10);
                map.put("params", js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getUserCreditHistory", map, new HonorPointHistoryCallback(this));
        }
    }

    void showRecords(ArrayList<CreditRecord> list) {
        TextView detailView = (TextView) ViewUtils.findView(getContentView(), R.id.tv_detail);
        // Example: with 5 records the first 3 go to the adapter and tv_detail becomes visible.
        // With 2 records both are shown and tv_detail is hidden. An empty list takes the first
        // branch and clears the adapter.
        if (list.size() <= 3) {
            adapter.resetItems(list);
            detailView.setVisibility(View.GONE);
        } else {
            ArrayList<CreditRecord> topThree = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                topThree.add(list.get(i));
            }
            adapter.resetItems(topThree);
            detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the activity started with request code 20 returns RESULT_OK, status and history
            // are both reloaded. Any other code or result leaves the screen as it is.
            case 20:
                if (resultCode == RESULT_OK) {
                    loadUserInfo();
                    loadCreditHistory();
                }
                break;
        }
    }
}
