/*
 * Shows a paged list of users who follow either the signed-in user or, when the Intent sets
 * isFromSpace, the user named by the userId extra. Each row can follow that user, blacklist them,
 * or open their personal space. loadFans packs the token, the page number and a page size of 10
 * into one JSON string under the "params" key and posts it to getMyFans or getUserFans. The
 * refresh, load-more and response handlers are separate classes that are given this activity. A
 * tap on a row body is started for a result, and the remembered position lets onActivityResult
 * mark that row as a mutual follow.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.SpaceStudentActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.SpaceTeacherActivity;
import com.teldalix.daokoudai.daokoujihua.view.dream.FansAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FansActivity extends BaseActivity {

    /** xml views */
    SwipeRefreshLayout swipeLayout;
    RefreshForSwipeListView listView;

    /** views */
    FansAdapter adapter;

    /** data */
    private boolean fromSpace;
    private String userId;
    /**
     * Only carries a list read back in restoreState into the adapter; rows loaded from the network
     * are not kept here.
     */
    private ArrayList<AttentionUser> fans;

    /**
     * page and lastPage both start at 1, so the first loadFans always sends a request. They are
     * package-private, which lets the listener and callback classes in this package reach them.
     */
    int page = 1;
    int lastPage = 1;
    /**
     * Row index of the last row body tapped in onClick. It is -1 until a tap happens, and
     * onActivityResult checks for that before it touches the adapter. It is saved and restored
     * along with the list.
     */
    private int position = -1;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_common_list_without_divider);
    }

    @Override
    protected void initData() {
        super.initData();
        fromSpace = getIntent().getBooleanExtra("isFromSpace", false);
        userId = getIntent().getStringExtra("userId");
        // loadFans reads fromSpace and userId, so both are set on the lines above before the first
        // request.
        loadFans();
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean("isFromSpace", fromSpace);
        bundle.putString("userId", userId);
        // The raw ArrayList cast needs getItems() to return an ArrayList at run time, otherwise a
        // ClassCastException is thrown. The rows are stored as Serializable under "key", which
        // restoreState reads back.
        bundle.putSerializable("key", (ArrayList) adapter.getItems());
        bundle.putInt("position", position);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        fromSpace = bundle.getBoolean("isFromSpace");
        userId = bundle.getString("userId");
        fans = (ArrayList<AttentionUser>) bundle.getSerializable("key");
        // Relies on the adapter already existing from initListView. The restored rows replace the
        // adapter's contents, and refresh() then re-checks the empty view against them.
        adapter.resetItems(fans);
        position = bundle.getInt("position");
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
        // The adapter's clickable flag follows fromSpace as it stands when afterCreate runs.
        adapter.setClickable(fromSpace);
    }

    @Override
    public void refresh() {
        super.refresh();
        ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 20 is the request code used by the ll_content branch. The ll_avatar branch uses plain
        // startActivity and never reaches here.
        case 20:
            // Either result code -11 or -12 marks the remembered row as EACH_ATTENTION and redraws
            // the list. For example, position 3 updates the fourth row; the initial -1 is skipped.
            if ((resultCode == -11 || resultCode == -12) && position >= 0) {
                adapter.getItem(position).setAttentionStatus("EACH_ATTENTION");
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_left: {
            finish();
        }
        break;
        case R.id.ctv_follow: {// [关注用户]
            // Each row's action views carry their row index as an Integer tag, and that index is
            // also the index into the adapter's items.
            int index = (Integer) v.getTag();
            followUser(index);
            // 收起右边菜单
            HorizontalScrollTouchListener.smoothResetItem(listView, index);
        }
        break;
        case R.id.button1: {// [加入黑名单]
            int index = (Integer)v.getTag();
            addToBlacklist(index);
            // 收起右边菜单
            HorizontalScrollTouchListener.smoothResetItem(listView, index);
        }
        break;
        case R.id.ll_content: {// 跳转至[对方个人空间]
            // This branch writes the field rather than a local, because onActivityResult needs it
            // later. The field is written even when the tap only closes an open row.
            position = (Integer) v.getTag();
            // > 处于[滑动展开状态]此时只收缩item
            if (HorizontalScrollTouchListener.isItemScrolled(listView, position)) {
                HorizontalScrollTouchListener.smoothResetItem(listView, position); return;
            }
            // 启动[SpaceStudentActivity]or[SpaceTeacherActivity]->[对方个人空间]
            Intent intent = new Intent();
            // Only the exact string TEACHER opens the teacher space; any other identity type opens
            // the student space.
            if (adapter.getItem(position).getIdentityType().equals("TEACHER")) {
                intent.setClass(activity, SpaceTeacherActivity.class);
            } else {
                intent.setClass(activity, SpaceStudentActivity.class);
            }
            intent.putExtra("id", adapter.getItem(position).getUserId());
            startActivityForResult(intent, 20);
        }
        break;
        case R.id.ll_avatar: {// 跳转至[对方个人空间]
            // The avatar keeps its row index under the key R.id.tag_first instead of the plain
            // tag. Its launch expects no result, so position is left unchanged.
            int index = (int) v.getTag(R.id.tag_first);
            // 启动[SpaceStudentActivity]or[SpaceTeacherActivity]->[对方个人空间]
            Intent intent = new Intent();
            if (adapter.getItem(index).getIdentityType().equals("TEACHER")) {
                intent.setClass(activity, SpaceTeacherActivity.class);
            } else {
                intent.setClass(activity, SpaceStudentActivity.class);
            }
            intent.putExtra("id", adapter.getItem(index).getUserId());
            startActivity(intent);
        }
        break;
        default:
            break;
        }
    }

    private void initTitle() {
        TextView tv = (TextView) ViewUtils.findViewCached(getContentView(), R.id.actionbar_middle);
        tv.setText("粉丝");
    }

    private void initSwipeLayout() {
        swipeLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(swipeLayout);
        swipeLayout.setOnRefreshListener(new FansSwipeRefreshListener(this));
    }

    private void initListView() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new FansAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new FansLoadMoreListener(this));
    }

    final void loadFans() {
        // With no cached user there is no token, so a toast is shown and nothing is sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录"); return;
        }
        // A page past the last known one means there is nothing more to fetch. For example, with
        // page 3 and lastPage 2 both loading indicators are cleared and no request is made.
        if (page > lastPage) {
            swipeLayout.setRefreshing(false);
            listView.setLoading(false);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            if (fromSpace) {
                // In space mode, a null or empty userId ends the call here, before the progress
                // dialog and before any request.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                json.put("userId", userId);
            }
            json.put("page", page);
            json.put("size", 10);
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        // The user's own fans come from getMyFans using only the token; another user's fans come
        // from getUserFans with userId.
        String url = fromSpace ? baseUrl + "getUserFans" : baseUrl + "getMyFans";
        ApiClient.getInstance().post(url, params, new FansDataCallback(this));
    }

    private void addToBlacklist(int index) {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录"); return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            json.put("actionType", "ADD");
            // The row index picks the user from the adapter's items. The same index is also handed
            // to FansBlacklistCallback.
            json.put("blackUserId", ((AttentionUser) adapter.getItems().get(index)).getUserId());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        String url = baseUrl + "updateBlacklist";
        ApiClient.getInstance().post(url, params, new FansBlacklistCallback(this, index));
    }

    /** [关注] */
    private void followUser(int index) {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录"); return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            json.put("actionType", "ADD");
            // Following posts actionType ADD with toUserId to the attention endpoint. Unlike the
            // blacklist call, FansFollowCallback gets no row index.
            json.put("toUserId", ((AttentionUser) adapter.getItems().get(index)).getUserId());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        String url = baseUrl + "attention";
        ApiClient.getInstance().post(url, params, new FansFollowCallback(this));
    }

}
