/*
 * Lists the user's full credit history page by page, ten records per request, with
 * swipe-to-refresh and load-more on the list. loadPage posts getUserCreditHistory with the current
 * page number and passes the reply to HonorRecordDataCallback. The refresh and load-more listeners
 * are both built with this activity. page and totalPages decide whether a request is sent at all.
 * The adapter's items are saved to and restored from the state Bundle under "key".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.CreditRecord;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.HonorRecordAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorRecordActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RefreshForSwipeListView listView;
    HonorRecordAdapter adapter;
    private ArrayList<CreditRecord> records;

    /**
     * The page to request next and the known page count. Both start at 1, so the first loadPage
     * always sends. This class never changes them.
     */
    int page = 1;
    int totalPages = 1;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_honor_record);
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The cast assumes getItems returns an ArrayList, so the rows can be stored as
        // Serializable.
        outState.putSerializable("key", (ArrayList<CreditRecord>) adapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        records = (ArrayList<CreditRecord>) savedInstanceState.getSerializable("key");
        // Needs the adapter that initList creates; restoring before readArguments would
        // dereference null.
        adapter.resetItems(records);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initRefresh();
        initList();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, the empty view is shown or hidden from the adapter's current
        // contents.
        ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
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
        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new HonorRecordSwipeRefreshListener(this));
    }

    private void initList() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new HonorRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new HonorRecordLoadMoreListener(this));
    }

    final void loadPage() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            // Both indicators are stopped because no request is sent, and no callback will stop
            // them.
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else if (page > totalPages) {
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else {
            Map<String, String> map = new HashMap<>();
            JSONObject js = new JSONObject();
            try {
                js.put("token", UserCache.getInstance().getValue().getToken());
                js.put("userId", AppPrefs.getUserId());
                // The userId from AppPrefs and a fixed size of 10 go with the page number,
                // matching the first-page request on the honor-point screen.
                js.put("page", page);
                js.put("size", 10);
                map.put("params", js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getUserCreditHistory", map, new HonorRecordDataCallback(this));
        }
    }
}
