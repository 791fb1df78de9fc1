/*
 * Shows a paged list of one user's dream records, chosen by the "id" intent extra, and opens a
 * detail screen for a tapped row. readArguments builds the swipe layout, the list and its adapter.
 * loadDreams, saveState and restoreState all use those, so readArguments has to run before any of
 * them. loadDreams posts a page request to getUserDreamList behind a progress dialog and passes
 * the reply to SpaceRecordCallback. The swipe-refresh and load-more listeners are also built
 * around this activity. Saved state holds the user id and the adapter's rows, so a restore can
 * redraw the list without a request.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model2.DreamItem;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.view.alumni.DreamRecordAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人空间：借款记录页面
 */
public class SpaceRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	SwipeRefreshLayout refreshLayout;
	RefreshForSwipeListView listView;
	
	private String userId;
	private ArrayList<DreamItem> dreams;
	DreamRecordAdapter adapter;
	/**
	 * Page to request next, starting at 1. loadDreams compares it with totalPages to decide
	 * whether to send anything, so with both at 1 the first call asks for page 1.
	 */
	int pageIndex = 1;
	int totalPages = 1;
	
	@Override protected void initViews() {
		super.initViews();
		
		setContentView(R.layout.activity_space_record);
	}
	
	@Override protected void initData() {
		super.initData();
		
		userId = getIntent().getStringExtra("id");
		
		loadDreams();
	}
	
	@Override protected void saveState(Bundle outState) {
		super.saveState(outState);
		
		outState.putString("id", userId);
		// The adapter's rows are stored as one Serializable under "key", which is the same key
		// restoreState casts back to a list of DreamItem.
		outState.putSerializable("key", (ArrayList)adapter.getItems());
	}
	
	@SuppressWarnings("unchecked")
	@Override protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		
		userId = savedInstanceState.getString("id");
		dreams = (ArrayList<DreamItem>)savedInstanceState.getSerializable("key");
		adapter.resetItems(dreams);
		
		// Redraws from the restored rows without a network call.
		refresh();
	}
	
	@Override protected void readArguments() {
		super.readArguments();
		
		initRefresh();
		initListView();
	}
	
	@Override protected void afterCreate() {
		super.afterCreate();
	}
	
	@Override public void refresh() {
		super.refresh();
		
		// Switches between the list and the empty view based on the adapter's contents, for
		// example after a restore with zero saved rows.
		ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
	}
	
	@Override public void onClick(View v) {
		switch(v.getId()) {
			case R.id.actionbar_left:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, DreamDetailActivity.class);
		// The tapped row's dream id goes out as the "id" extra, the same key this activity reads
		// its own user id from.
		intent.putExtra("id", adapter.getItemAt(position).getDreamId());
		startActivity(intent);
	}
	
	private void initRefresh() {
		refreshLayout = ViewUtils.findView(getContentView(), R.id.swipeLayout);
		ViewUtils2.setupSwipeRefresh(refreshLayout);
		refreshLayout.setOnRefreshListener(new SpaceRecordRefreshListener(this));
	}
	
	private void initListView() {
		listView = ViewUtils.findView(getContentView(), R.id.listview);
		adapter = new DreamRecordAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(new SpaceRecordLoadMoreListener(this));
	}
	
	final void loadDreams() {
		// Ends the refresh and loading indicators before returning.
		if(UserCache.getInstance().getValue() == null) {
			ToastUtils.showToast("请先登录");
			refreshLayout.setRefreshing(false);
			listView.setLoading(false);
			return;
		}
		
		// 已无更多分页，只结束刷新/加载状态
		if(pageIndex > totalPages) {
			refreshLayout.setRefreshing(false);
			listView.setLoading(false);
			return;
		}
		
		// The request body is one JSON object with token, userId, the current page and a fixed
		// page size of 10. It is sent as a string under the single form field "params".
		Map<String, String> params = new HashMap<String, String>();
		JSONObject body = new JSONObject();
		try {
			body.put("token", UserCache.getInstance().getValue().getToken());
			body.put("userId", userId);
			body.put("page", pageIndex);
			body.put("size", 10);
			params.put("params", body.toString());
		} catch (JSONException e) {
			// If building the JSON fails, only the stack trace is printed and the post below still
			// goes out, without a "params" entry.
			e.printStackTrace();
		}
		
		DialogHelper.showProgress(this, getString(R.string.doing));
		// The callback receives this activity. The progress dialog shown just before is not closed
		// in this method.
		ApiClient.getInstance().post(baseUrl + "getUserDreamList", params, new SpaceRecordCallback(this));
	}
}
