/*
 * Shows the signed-in user's message list in a swipe-refreshable, load-more list and, on item
 * click, opens either the recruit list or a message detail screen. pageNo and totalPages are
 * shared with NewsTabCallback, NewsTabRefreshListener and NewsTabLoadListener: refresh and
 * onResume reset both to 1, loadMessages requests pageNo, and the callback writes the next pageNo
 * and the total back. The views are looked up in readArguments, so loadMessages depends on that
 * having run before it is called.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseFragment;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model3.PlanMessage;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.feed.NewsAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsTabFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-private so the callback and listeners in this package can stop the spinner, toggle
     * loading and fill the adapter.
     */
    SwipeRefreshLayout refreshLayout;
    RefreshForSwipeListView listView;
    NewsAdapter adapter;
    private ArrayList<PlanMessage> messageItems;
    /**
     * Next page to request, starting at 1; NewsTabCallback rewrites it from the server's current
     * page, and loadMessages stops once it exceeds totalPages.
     */
    int pageNo = 1;
    int totalPages = 1;


    public static NewsTabFragment newInstance() {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_news, null);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so coming back from NewsDetailActivity reloads the
        // list from the top instead of appending.
        pageNo = 1;
        totalPages = 1;
        loadMessages();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Both init methods call getView(), so the fragment's view has to exist when this runs.
        initRefreshLayout();
        initListView();
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 without a signed-in user shows a toast and stops, before the teacher check
        // dereferences the cached user.
        if (position == 0 && UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        // For a signed-in non-teacher, position 0 is the header item NewsTabCallback inserts, so
        // it opens RecruitListActivity rather than a detail screen.
        if (position == 0 && !UserCache.getInstance().getValue().isTeacher()) {
            //招募任务
            Intent intent = new Intent();
            intent.setClass(activity, RecruitListActivity.class);
            startActivity(intent);
        } else if (adapter != null && adapter.getItemAt(position) != null) {
            //消息列表
            Intent intent = new Intent();
            intent.setClass(activity, NewsDetailActivity.class);
            intent.putExtra("userId", adapter.getItemAt(position).getUserId());
            intent.putExtra("messageType", adapter.getItemAt(position).getCategory());
            intent.putExtra("name", adapter.getItemAt(position).getDisplayName());
            // Request code 20 routes the result back to onActivityResult, which only passes it to
            // the superclass.
            startActivityForResult(intent, 20);
        }
    }

    /**
     * 初始化刷新标识
     */
    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new NewsTabRefreshListener(this));
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getView(), R.id.listview);
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadListener(new NewsTabLoadListener(this));
    }

    /**
     * 获取消息列表
     */
    final void loadMessages() {
        // Without a cached user no request is sent; the spinners are stopped so refresh and
        // load-more do not stay active.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
            return;
        } else if (pageNo > totalPages) {
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UserCache.getInstance().getValue().getToken());
            // The request body is a JSON string under the "params" key holding the token, the page
            // to fetch and a page size of 10.
            jsonObject.put("page", pageNo);
            jsonObject.put("size", 10);
            params.put("params", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // NewsTabCallback dismisses this dialog in onFinish and in its JSON error path.
        DialogHelper.showProgress(activity, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getMessageHome", params, new NewsTabCallback(this));
    }


}
