/*
 * Shows the user's interview records ("约谈记录") in a paged list with swipe-to-refresh and load-more,
 * ten per request to getMyinterviewList. Before each request, loadPage checks for a login and that
 * page does not exceed totalPages. The reply goes to InterviewDataCallback. Tapping a row's phone
 * number opens a call dialog for that candidate, and onPause dismisses it. The adapter's items
 * survive recreation through the state Bundle under "key".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Dialog;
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
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.TeacherInterviewAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RefreshForSwipeListView listView;
    TeacherInterviewAdapter adapter;
    private ArrayList<InterviewCandidate> records;
    /**
     * The last call dialog opened from onClick, kept so onPause can dismiss it. It stays null
     * until a number is tapped.
     */
    private Dialog dialog;

    /**
     * The next page to request and the known page count. Both start at 1, so the first loadPage
     * always sends; this class never changes them.
     */
    int page = 1;
    int totalPages = 1;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // The cast assumes getItems returns an ArrayList, so the list can be stored as
        // Serializable.
        outState.putSerializable("key", (ArrayList<InterviewCandidate>) adapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        records = (ArrayList<InterviewCandidate>) savedInstanceState.getSerializable("key");
        // Needs the adapter that initList creates in readArguments.
        adapter.resetItems(records);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        initTitle();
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
        ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the most recently opened dialog is tracked, so only that one is dismissed here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.tv_phone_number:
                // The tag must be an Integer position into the adapter; a view without a tag is
                // ignored. Example: tag 2 offers to call the mobile number of the third candidate.
                if (v.getTag() != null) {
                    dialog = ViewUtils2.showCallDialog(activity, adapter.getItemAt((Integer) v.getTag()).getMobileNo());
                }
                break;
        }
    }

    private void initTitle() {
        TextView title = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle);
        // The generic list layout carries no title of its own, so it is set here.
        title.setText("约谈记录");
    }

    private void initRefresh() {
        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new InterviewSwipeRefreshListener(this));
    }

    private void initList() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new TeacherInterviewAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new InterviewLoadMoreListener(this));
    }

    final void loadPage() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            // Both indicators are stopped, since no request is sent that could stop them later.
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else if (page > totalPages) {
            refreshLayout.setRefreshing(false);
            listView.setLoading(false);
        } else {
            Map<String, String> map = new HashMap<>();
            JSONObject js = new JSONObject();
            try {
                // Unlike the credit history request, no userId is sent; only the token, page and
                // size are.
                js.put("token", UserCache.getInstance().getValue().getToken());
                js.put("page", page);
                js.put("size", 10);
                map.put("params", js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "getMyinterviewList", map, new InterviewDataCallback(this));
        }
    }
}
