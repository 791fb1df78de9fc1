/*
 * Shows a paged list of recruitment groups loaded from the getJobsHome endpoint, with each row
 * leading to several enterprises. readArguments builds the title, swipe layout and list. initData
 * requests the current page, and its exhausted-page branch needs those views to exist. Tapping an
 * entry in a row sends that entry of the row's message list to RecruitDetailActivity, which reads
 * it back as an Enterprise. The paging counters and views are package-private so the listener and
 * callback classes built with this activity can reach them.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.news;

import android.content.Intent;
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
import com.teldalix.daokoudai.daokoujihua.model3.MessageList;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.feed.RecruitAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitListActivity extends BaseActivity {
    
    /**
     * Items read back from the saved bundle; recruitAdapter holds the live list.
     */
    private ArrayList<MessageList> recruits;
    
    SwipeRefreshLayout swipeLayout;
    RefreshForSwipeListView listView;
    RecruitAdapter recruitAdapter;
    
    /**
     * loadJobs sends currentPage and skips the request once it exceeds totalPages; with both at 1
     * the first page goes out.
     */
    int currentPage = 1;
    int totalPages = 1;
    
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }
    
    @Override
    protected void initData() {
        super.initData();
        loadJobs();
    }
    
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The cast to ArrayList lets the adapter's items go into the Bundle as a Serializable
        // under "key".
        outState.putSerializable("key", (ArrayList) recruitAdapter.getItems());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        recruits = (ArrayList<MessageList>) savedInstanceState.getSerializable("key");
        // The items go into the adapter before refresh so the empty-view toggle sees the restored
        // list; recruitAdapter must already exist here.
        recruitAdapter.resetItems(recruits);
        refresh();
    }
    
    @Override
    protected void readArguments() {
        super.readArguments();
        initTitle();
        initSwipeLayout();
        initListView();
    }
    
    @Override
    protected void afterCreate() {
        super.afterCreate();
    }
    
    @Override
    public void refresh() {
        super.refresh();
        // Shows or hides the layout's empty view according to what recruitAdapter holds.
        ViewUtils2.toggleEmptyView(getContentView(), listView, recruitAdapter);
    }
    
    @Override
    public void onClick(View v) {
        // the tag holds the list position, the view id the entry within that row
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            // fl and ll_1 to ll_4 map to entries 0 to 4 of the row's message list; tapping ll_2 in
            // the row tagged 3 sends getItemAt(3).getMessageList().get(2). The entry must be
            // Serializable for the cast and an Enterprise for RecruitDetailActivity's read.
            case R.id.fl:
                Intent intent = new Intent(activity, RecruitDetailActivity.class);
                intent.putExtra("key", (Serializable) recruitAdapter.getItemAt((int) v.getTag()).getMessageList().get(0));
                startActivity(intent);
                break;
            case R.id.ll_1:
                intent = new Intent(activity, RecruitDetailActivity.class);
                intent.putExtra("key", (Serializable) recruitAdapter.getItemAt((int) v.getTag()).getMessageList().get(1));
                startActivity(intent);
                break;
            case R.id.ll_2:
                intent = new Intent(activity, RecruitDetailActivity.class);
                intent.putExtra("key", (Serializable) recruitAdapter.getItemAt((int) v.getTag()).getMessageList().get(2));
                startActivity(intent);
                break;
            case R.id.ll_3:
                intent = new Intent(activity, RecruitDetailActivity.class);
                intent.putExtra("key", (Serializable) recruitAdapter.getItemAt((int) v.getTag()).getMessageList().get(3));
                startActivity(intent);
                break;
            case R.id.ll_4:
                intent = new Intent(activity, RecruitDetailActivity.class);
                intent.putExtra("key", (Serializable) recruitAdapter.getItemAt((int) v.getTag()).getMessageList().get(4));
                startActivity(intent);
                break;
        }
    }
    
    private void initTitle() {
        ((TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle)).setText("校友招聘");
    }
    
    private void initSwipeLayout() {
        swipeLayout = ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(swipeLayout);
        // Pull-down refresh goes to RecruitListRefreshListener, which is built with this activity.
        swipeLayout.setOnRefreshListener(new RecruitListRefreshListener(this));
    }
    
    private void initListView() {
        listView = ViewUtils.findView(getContentView(), R.id.listview);
        recruitAdapter = new RecruitAdapter();
        listView.setAdapter(recruitAdapter);
        // Loading at the end of the list goes to RecruitListLoadListener.
        listView.setOnLoadListener(new RecruitListLoadListener(this));
    }
    
    final void loadJobs() {
        // With no cached user it shows a login toast and sends no request; once the pages run out
        // it only stops the refresh and loading indicators.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else if (currentPage > totalPages) {
            swipeLayout.setRefreshing(false);
            listView.setLoading(false);
        } else {
            // A JSON object with token, page and a fixed size of 10 is sent as the single form
            // value "params". A JSONException is only printed, and the post still follows.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject aJson = new JSONObject();
            try {
                aJson.put("token", UserCache.getInstance().getValue().getToken());
                aJson.put("page", currentPage);
                aJson.put("size", 10);
                params.put("params", aJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A progress dialog opens before the post, and RecruitListCallback receives the reply.
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getJobsHome", params, new RecruitListCallback(this));
        }
    }
}
