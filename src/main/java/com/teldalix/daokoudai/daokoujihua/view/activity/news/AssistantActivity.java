/*
 * Shows a pull-to-refresh list with load-more paging, filled from the "getMyFans" endpoint for the
 * logged-in user. readArguments wires the swipe layout and the list with its
 * AssistantNoticeAdapter, and initData starts the first load. loadFans posts the token, the
 * current page and a page size of 10, and AssistantAttentionCallback handles the reply. page and
 * maxPage decide whether a request is sent at all. The adapter's items are saved in the state
 * bundle and put back on restore.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.CreditItem;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.feed.AssistantNoticeAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantActivity extends BaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    RefreshForSwipeListView listView;

    AssistantNoticeAdapter adapter;
    /**
     * Holds only the list read back from saved state before it is handed to the adapter.
     */
    private ArrayList<CreditItem> items;
    /**
     * Page number sent with the next request; starting at 1 with maxPage also at 1 lets the first
     * loadFans call through.
     */
    int page = 1;
    int maxPage = 1;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_assistant);
    }

    @Override
    protected void initData() {
        super.initData();
        loadFans();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The cast requires the adapter's items to be an ArrayList; they are stored under "key",
        // which restoreState reads back.
        outState.putSerializable("key", (ArrayList) adapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        items = (ArrayList) savedInstanceState.getSerializable("key");
        // Uses adapter, so initListView must already have run; refresh then re-checks the empty
        // view against the restored items.
        adapter.resetItems(items);
        refresh();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Both views are created here, so saveState, restoreState and loadFans all rely on this
        // having run.
        initSwipeRefresh();
        initListView();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();
        ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshResetListener(this));
    }

    private void initListView() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new AssistantNoticeAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new LoadMoreListener(this));
    }

    final void loadFans() {
        // Without a logged-in user, nothing is sent and the refresh indicators are stopped.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            swipeRefreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else if (page <= maxPage) {
            Map<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                jsonObject.put("page", page);
                jsonObject.put("size", 10);
                // The JSON, holding token, page and size, is sent as a string under the single
                // form key "params".
                params.put("params", jsonObject.toString());
            } catch (JSONException e) {
                // A JSONException is only logged; the post below still goes out with whatever
                // params holds by then.
                e.printStackTrace();
            }
            // The progress dialog is shown only on the path that actually posts.
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getMyFans", params, new AssistantAttentionCallback(this));
        } else {
            // No more pages: just stop the refresh/load indicators
            swipeRefreshLayout.setRefreshing(false);
            listView.setLoading(false);
        }
    }
}
