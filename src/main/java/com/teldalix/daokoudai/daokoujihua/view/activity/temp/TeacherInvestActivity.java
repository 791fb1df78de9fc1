/*
 * Lists the current user's investments, fetched from getMyInvestList with the stored token.
 * initData starts the request under a progress dialog; TeacherInvestLoadCallback fills investList
 * and calls refresh, which switches between the list and an empty-state layout and attaches a new
 * adapter and new listeners. The scroll listener reads listView and writes visibleStart and
 * visibleEnd on this activity, so refresh must have run before it fires. The list is saved and
 * restored across recreation, and tapping a detail view opens that entry's loan list in
 * TeacherInvestDetailActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.temp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.DreamProject;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.dream.TeacherInvestAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshFooterDefault;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshHeaderDefault;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInvestActivity extends BaseActivity {
    RefreshListView listView;

    /**
     * This is the child-index range written by TeacherInvestScrollListener when scrolling stops;
     * visibleStart is advanced up to visibleEnd as avatars load.
     */
    int visibleStart;
    int visibleEnd;

    private TeacherInvestAdapter listAdapter;
    /**
     * Shared with TeacherInvestLoadCallback, which replaces it; it stays null until a load or a
     * restore sets it.
     */
    ArrayList<DreamProject> investList;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_teacher_invest);
    }

    @Override
    protected void initData() {
        super.initData();
        loadInvestList();
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putSerializable("list", investList);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        investList = (ArrayList<DreamProject>) bundle.getSerializable("list");
        // After a restore, the views are rebuilt straight from the saved list, with no new
        // request.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        LinearLayout noDataLayout = ViewUtils.findView(activity, R.id.ll_none);
        listView = ViewUtils.findView(activity, R.id.listview);
        // Null and empty both show the no-data layout; for example, 0 items hides the list and
        // shows ll_none.
        if (investList != null && investList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // Each call builds a new adapter and attaches new header, footer, scroll and refresh
        // listener objects.
        listAdapter = new TeacherInvestAdapter(investList);
        listView.setAdapter(listAdapter);
        listView.setRefreshHeaderView(new RefreshHeaderDefault(activity));
        listView.setRefreshFooterView(new RefreshFooterDefault(activity));
        listView.setOnScrollListener(new TeacherInvestScrollListener(this));
        listView.setOnRefreshListener(new TeacherInvestRefreshListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.tv_detail:
                Intent intent=new Intent();
                intent.setClass(activity,TeacherInvestDetailActivity.class);
                // The clicked view's tag must hold its Integer row index into investList. That
                // entry's loan list is passed under the extra name "key", which the detail screen
                // reads.
                intent.putExtra("key",investList.get((int)v.getTag()).getRepayPlan().getLoanList());
                startActivity(intent);
                break;
        }
    }


    /**
     * The token is read from preferences here, not from the user cache used on the teacher
     * application screen.
     */
    private void loadInvestList() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", AppPrefs.getUserToken());
            params.put("params", jsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The load callback's onFinish dismisses this dialog.
        DialogHelper.showProgress(this, getString(R.string.doing));
        ApiClient.getInstance().post(baseUrl + "getMyInvestList", params, new TeacherInvestLoadCallback(this));
    }
}
