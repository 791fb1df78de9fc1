/*
 * Shows one paged, pull-to-refresh list for a given user id: interview records when the
 * "isInterviewOrInvest" extra is true and investment records otherwise. The one list view gets
 * either a PersonListAdapter or a LessonListAdapter, and loadList posts to getInterviewList or
 * getInvestList to match. initRefresh and initList run in initData and again in restoreState, not
 * in readArguments, so the flag must be set before either runs. The click, refresh and load-more
 * listeners are separate objects that hold this activity.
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
import com.teldalix.daokoudai.daokoujihua.model.InterviewCandidate;
import com.teldalix.daokoudai.daokoujihua.model2.Investor;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.alumni.LessonListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.alumni.PersonListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约谈记录 / 出资记录
 */
public class SpaceInterviewActivity extends BaseActivity {

    /**
     * Chooses the adapter, the endpoint, the title and the saved item type; it defaults to false,
     * which means the investment view.
     */
    boolean isInterview;

    RefreshForSwipeListView recordList;
    SwipeRefreshLayout refresh;

    /**
     * The user whose records are listed, sent as userId in every request.
     */
    private String userId;
    PersonListAdapter interviewAdapter;
    LessonListAdapter investAdapter;
    private ArrayList<InterviewCandidate> interviews;
    private ArrayList<Investor> invests;
    /**
     * loadList stops once page is above maxPage; both start at 1, so the first request goes out.
     */
    int page = 1, maxPage = 1;
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }

    @Override
    protected void initData() {
        super.initData();
        userId = getIntent().getStringExtra("id");
        // The flag is read before initList runs, because initList picks the adapter from it.
        isInterview = getIntent().getBooleanExtra("isInterviewOrInvest", false);

        // Builds the views here, so loadList can use refresh and recordList on its guard path.
        initRefresh();
        initList();
        loadList();
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        savedInstanceState.putString("id", userId);
        savedInstanceState.putBoolean("isInterviewOrInvest", isInterview);
        // The list under "key" holds InterviewCandidate or Investor items depending on the flag, so
        // restoreState must read the flag before the list.
        if (isInterview)  savedInstanceState.putSerializable("key", (ArrayList) interviewAdapter.getItems());
        else      savedInstanceState.putSerializable("key", (ArrayList) investAdapter.getItems());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        userId = savedInstanceState.getString("id");
        // The flag is restored first, because the initList call below and the choice of list type
        // both depend on it.
        isInterview = savedInstanceState.getBoolean("isInterviewOrInvest");
        // The views and adapters are built again here, so the restored rows go into fresh
        // adapters.
        initRefresh();
        initList();
        // The saved list is cast to the type that matches the flag under which it was saved.
        if (isInterview) {
            interviews = (ArrayList) savedInstanceState.getSerializable("key");
            interviewAdapter.resetItems(interviews);
        } else {
            invests = (ArrayList) savedInstanceState.getSerializable("key");
            investAdapter.resetItems(invests);
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView tvMiddle = ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle);
        // For example, a true flag gives the title "约谈记录" and false gives "出资记录".
        if (isInterview) {
            tvMiddle.setText("约谈记录");
        } else {
            tvMiddle.setText("出资记录");
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Uses whichever adapter is attached to the list, so the empty view matches what is shown.
        if (isInterview) {
            ViewUtils2.toggleEmptyView(getContentView(), recordList, interviewAdapter);
        } else {
            ViewUtils2.toggleEmptyView(getContentView(), recordList, investAdapter);
        }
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
        refresh = ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(refresh);
        refresh.setOnRefreshListener(new SpaceInterviewRefreshListener(SpaceInterviewActivity.this));
    }

    private void initList() {
        recordList = ViewUtils.findView(getContentView(), R.id.listview);
        // Both adapters are created each time, but only the one chosen below is attached to the
        // list.
        interviewAdapter = new PersonListAdapter();
        interviewAdapter.setDividersHidden(false);
        investAdapter = new LessonListAdapter();
        investAdapter.setDividersHidden(false);
        if (isInterview)    recordList.setAdapter(interviewAdapter);
        else                recordList.setAdapter(investAdapter);
        // The same click and load-more listeners serve both modes.
        recordList.setOnItemClickListener(new SpaceInterviewItemClickListener(SpaceInterviewActivity.this));
        recordList.setOnLoadListener(new SpaceInterviewLoadMoreListener(SpaceInterviewActivity.this));
    }

    final void loadList() {
        // Without a logged-in user, a login toast is shown, both indicators stop and no request is
        // sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            refresh.setRefreshing(false);
            recordList.setLoading(false);
            return;
        }
        // Past the last page, both indicators stop without a request.
        if (page > maxPage) {
            refresh.setRefreshing(false);
            recordList.setLoading(false);
            return;
        }

        // The request has one form field, "params", holding JSON with the token, userId, the page
        // and a size of 10.
        Map<String, String> params = new HashMap<>();
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("token", UserCache.getInstance().getValue().getToken());
            objParam.put("userId", userId);
            objParam.put("page", page);
            objParam.put("size", 10);
            params.put("params", objParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        // The endpoint follows the flag, and one shared callback class receives the reply in both
        // modes; this method does not close the progress dialog.
        ApiClient.getInstance().post(baseUrl + (isInterview ? "getInterviewList" : "getInvestList"), params, new SpaceInterviewCallback(SpaceInterviewActivity.this));
    }
}
