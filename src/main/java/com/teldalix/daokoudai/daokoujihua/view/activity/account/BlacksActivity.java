/*
 * Shows the user's blacklist as a paged list with swipe-to-refresh and load-more, fetching pages
 * of 10 from getMyBlacklist and removing entries through updateBlacklist. readArguments builds the
 * title, the refresh layout and the list with its adapter, and initData starts the first load. The
 * list, refresh, load-more and remove callbacks all receive this activity. currentPage and
 * totalPages gate loadBlacks: once currentPage passes totalPages, it only stops the spinners.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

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
import com.teldalix.daokoudai.daokoujihua.control.listener.HorizontalScrollTouchListener;
import com.teldalix.daokoudai.daokoujihua.model.AttentionUser;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.BlacklistAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单
 */
public class BlacksActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout; // 下拉刷新组件
    RefreshForSwipeListView listView; // 主列表
    BlacklistAdapter blacksAdapter;   // 黑名单列表适配器

    private ArrayList<AttentionUser> blacks; // 黑名单数据集合
    /**
     * Both start at 1, so the first load requests page 1. They are package-private, and this class
     * reads them but never changes them.
     */
    int currentPage = 1; // 当前页
    int totalPages  = 1; // 总页数

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }

    @Override
    protected void initData() {
        super.initData();
        loadBlacks(); // 加载黑名单数据
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saves the adapter's current items under "key", not the blacks field; restoreState puts
        // them back through resetItems.
        ArrayList<AttentionUser> blacks = (ArrayList<AttentionUser>) blacksAdapter.getItems();
        outState.putSerializable("key", blacks);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        blacks = (ArrayList<AttentionUser>) savedInstanceState.getSerializable("key");
        // blacksAdapter must already exist at this point, which initListView ensures once
        // readArguments has run.
        blacksAdapter.resetItems(blacks);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initTitle();      // 标题
        initRefresh();    // 下拉刷新
        initListView();   // 初始化黑名单列表（含上拉加载）
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();
        // 没有数据的提示
        ViewUtils2.toggleEmptyView(getContentView(), listView, blacksAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                // 回滚隐藏内容，并响应内容点击事件
                int position1 = (int) v.getTag();
                HorizontalScrollTouchListener.smoothResetItem(listView, position1);
                ToastUtils.showToast("" + position1);
                break;
            case R.id.button1:
                // 点击隐藏布局按钮，从黑名单移除
                int position2 = (int) v.getTag();
                // The removal request is posted before the row is reset. BlacksRemoveCallback
                // receives the same position.
                removeBlack(position2);
                // 最后恢复开关状态
                HorizontalScrollTouchListener.smoothResetItem(listView, position2);
                break;

            // **********************  返回  **********************//
            case R.id.actionbar_left:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 设置黑名单页面标题
     */
    private void initTitle() {
        // 中间标题
        TextView tvMiddle = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle);
        tvMiddle.setText("黑名单");
    }

    /**
     * 下拉刷新组件初始化
     */
    private void initRefresh() {
        // 下拉刷新组件
        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        // 设置下拉刷新组件样式
        ViewUtils2.setupSwipeRefresh(refreshLayout);
        // 添加刷新事件响应
        refreshLayout.setOnRefreshListener(new BlacksRefreshListener(BlacksActivity.this));
    }

    /**
     * 初始化黑名单列表（含上拉加载）
     */
    private void initListView() {
        // 有下拉刷新组件的黑名单列表
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        // 列表适配器
        blacksAdapter = new BlacklistAdapter();
        listView.setAdapter(blacksAdapter);
        // 加载更多事件
        listView.setOnLoadListener(new BlacksLoadMoreListener(BlacksActivity.this));

    }

    /**
     * 加载黑名单数据
     */
    final void loadBlacks() {
        // Login is checked through UserCache, but the token that gets sent comes from AppPrefs.
        // Both early exits clear the refresh and loading indicators, so refreshLayout and listView
        // must already be set up by readArguments.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else {
            // Example: with totalPages 3, a currentPage of 4 posts nothing and only stops the
            // spinners, while a currentPage of 3 still loads.
            if (currentPage > totalPages) {
                refreshLayout.setRefreshing(false);
                listView.setLoading(false);
            } else {
                // 请求参数
                Map<String, String> params = new HashMap<>();
                // json参数
                JSONObject j = new JSONObject();
                try {
                    j.put("token", AppPrefs.getUserToken());
                    j.put("page", currentPage);
                    // The page size is fixed at 10 per request.
                    j.put("size", 10);
                    params.put("params", j.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 显示加载框
                DialogHelper.showProgress(BlacksActivity.this, getString(R.string.doing));
                // 从server加载数据
                ApiClient.getInstance().post(baseUrl + "getMyBlacklist", params, new BlacksListCallback(BlacksActivity.this));
            }
        }
    }

    /**
     * 从黑名单移除
     */
    private void removeBlack(int position) {
        // 请求参数
        Map<String, String> params = new HashMap<>();
        // json参数
        JSONObject j = new JSONObject();
        try {
            j.put("token", AppPrefs.getUserToken());
            j.put("actionType", "DELETE");
            // position indexes the adapter's current items, so it must be valid for that list when
            // the button is tapped.
            j.put("blackUserId", ((AttentionUser) blacksAdapter.getItems().get(position)).getUserId());
            params.put("params", j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 显示加载框
        DialogHelper.showProgress(BlacksActivity.this, getString(R.string.doing));
        // 从server加载数据
        ApiClient.getInstance().post(baseUrl + "updateBlacklist", params, new BlacksRemoveCallback(BlacksActivity.this, position));


    }
}
