/*
 * Shows the user's credit score, passed in as the "daokoufen" string extra, above a
 * pull-to-refresh, load-more list of credit history fetched from getUserCreditHistory 10 rows at a
 * time. loadHonors checks login and the page counters, then posts the token and page and hands the
 * reply to a callback built with this activity. The refresh and load-more listeners are separate
 * objects that also hold the activity, and readArguments builds the views that loadHonors stops
 * the indicators on.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamHonorAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用分记录
 */
public class SpaceHonorActivity extends BaseActivity {

    SwipeRefreshLayout honorRefresh;
    RefreshForSwipeListView honorList;

    private ArrayList<CreditRecord> honors;
    DreamHonorAdapter honorAdapter;
    /**
     * loadHonors sends nothing once honorPage is above honorMaxPage; both start at 1, so the first
     * request goes out.
     */
    int honorPage = 1, honorMaxPage = 1;

    /**
     * Shown unchanged in the tv_num view; it is not reloaded from the network here.
     */
    private String creditScore;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_space_honor);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is requested as soon as the data setup runs.
        creditScore = getIntent().getStringExtra("daokoufen");
        loadHonors();
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        savedInstanceState.putString("daokoufen", creditScore);
        // Saves the adapter's items, which cover all pages loaded so far, under the key "key".
        savedInstanceState.putSerializable("key", (ArrayList)honorAdapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        creditScore = savedInstanceState.getString("daokoufen");
        honors = (ArrayList) savedInstanceState.getSerializable("key");
        // Fills the adapter again with the restored rows, replacing what it held.
        honorAdapter.resetItems(honors);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Both steps find views in the content view; loadHonors uses the swipe layout and list
        // they store.
        initRefresh();
        initList();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The score is written once after creation, after it has been read from the intent or the
        // saved state.
        TextView tvHonor = ViewUtils.findViewCached(getContentView(), R.id.tv_num);
        tvHonor.setText(creditScore);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Shows or hides the empty view depending on whether the adapter has rows.
        ViewUtils2.toggleEmptyView(this.getContentView(), honorList, honorAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    private void initRefresh() {
        honorRefresh = ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(honorRefresh);
        honorRefresh.setOnRefreshListener(new SpaceHonorRefreshListener(SpaceHonorActivity.this));
    }

    private void initList() {
        honorList = ViewUtils.findView(getContentView(), R.id.listview);
        honorAdapter = new DreamHonorAdapter();
        honorList.setAdapter(honorAdapter);
        honorList.setOnLoadListener(new SpaceHonorLoadMoreListener(SpaceHonorActivity.this));
    }

    final void loadHonors() {
        // Without a logged-in user, a login toast is shown, both loading indicators stop and no
        // request is sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            honorRefresh.setRefreshing(false);
            honorList.setLoading(false);
            return;
        }
        // Past the last page, the indicators stop without a request, so load-more ends quietly.
        if (honorPage > honorMaxPage) {
            honorRefresh.setRefreshing(false);
            honorList.setLoading(false);
            return;
        }

        // The request has one form field, "params", holding JSON with the token, the page and a
        // size of 10; the progress dialog is not closed in this method.
        Map<String, String> params = new HashMap<>();
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("token", UserCache.getInstance().getValue().getToken());
            objParam.put("page", honorPage);
            objParam.put("size", 10);
            params.put("params", objParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getUserCreditHistory", params, new SpaceHonorCallback(SpaceHonorActivity.this));
    }
}
