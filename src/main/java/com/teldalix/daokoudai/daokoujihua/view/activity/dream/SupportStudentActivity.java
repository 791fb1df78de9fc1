/*
 * Shows the supporters of a dream, or of a user, in an expandable list with pull-to-refresh.
 * initData reads the target ids and the from flag, then calls loadSupporters, which posts the
 * request that SupportStudentListCallback answers. refresh picks between the list and the empty
 * view and pushes supporters into the adapter. Saved state keeps the ids, the flag and the
 * supporter list, so restoreState redraws without a network call.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model2.Education;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.view.alumni.AlumniExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportStudentActivity extends BaseActivity {
    SwipeRefreshLayout refreshLayout;
    private ExpandableListView listView;

    private String dreamId;
    private String userId;
    private boolean fromUser; // false: dream list, true: user list

    private AlumniExpandableAdapter supporterAdapter;
    /**
     * Null until loaded or restored. saveState stores it as a Serializable, which needs its
     * Education elements to be Serializable too.
     */
    ArrayList<Education> supporters;

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_support_student);
    }

    @Override
    protected void initData() {
        super.initData();

        dreamId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        fromUser = getIntent().getBooleanExtra("from", false);

        loadSupporters();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("id", dreamId);
        outState.putString("userId", userId);
        outState.putBoolean("from", fromUser);
        outState.putSerializable("info", supporters);
    }

    /**
     * The unchecked cast relies on saveState having stored an ArrayList<Education> under info.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        dreamId = savedState.getString("id");
        userId = savedState.getString("userId");
        fromUser = savedState.getBoolean("from");
        supporters = (ArrayList<Education>) savedState.getSerializable("info");

        refresh();
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        // refreshLayout must be assigned before loadSupporters or updateEmptyView runs, since both
        // dereference it.
        initRefreshLayout();

        supporterAdapter = new AlumniExpandableAdapter(null);

        listView = (ExpandableListView) ViewUtils.findViewCached(getContentView(), R.id.listview);
        listView.setAdapter(supporterAdapter);

    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();

        updateEmptyView();

        // A null list leaves the adapter's groups as they were, while an empty list is still
        // passed to updateGroups.
        if (supporters != null) {
            supporterAdapter.updateGroups(supporters);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20 with RESULT_OK reloads. Other codes and cancelled results do
        // nothing.
        switch (requestCode) {
            case 20:
                if (resultCode == RESULT_OK) {
                    loadSupporters();
                }
                break;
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

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(refreshLayout);

        refreshLayout.setOnRefreshListener(new SupportStudentRefreshListener(this));

    }

    /**
     * Without a cached user, it toasts and stops the refresh spinner instead of sending. Otherwise
     * fromUser decides both the key (userId when true, dreamId when false) and the endpoint name.
     * The JSON goes out as the single form field params, after the progress dialog is shown.
     */
    final void loadSupporters() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            refreshLayout.setRefreshing(false);
        } else {
            Map<String, String> params = new HashMap<>();
            JSONObject param = new JSONObject();
            try {
                param.put("token", UserCache.getInstance().getValue().getToken());
                if (fromUser) {
                    param.put("userId", userId);
                } else {
                    param.put("dreamId", dreamId);
                }
                params.put("params", param.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DialogHelper.showProgress(this, this.getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + (fromUser ? "getSupUserDegreeSupporterShowList"
                    : "getSupDreamDegreeSupporterShowList"), params, new SupportStudentListCallback(this));
        }
    }

    /**
     * Null or size zero hides the swipe layout and shows ll_none. A list of, say, three supporters
     * does the reverse.
     */
    public void updateEmptyView() {
        LinearLayout emptyView = (LinearLayout) ViewUtils.findView(getContentView(), R.id.ll_none);

        if (supporters == null || supporters.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
