/*
 * Shows a paged list of users followed by the signed-in user or, when the Intent sets isFromSpace,
 * by the user given in userId. Each row can blacklist or unfollow that user, or open their
 * personal space. loadFollows builds a single JSON "params" string with the token, page and a size
 * of 10, and posts it to getAttentionList or getUserAttentionList. The refresh, load-more and
 * response handlers are separate classes constructed with this activity. Row taps use plain
 * startActivity here, so no position is tracked and no result is handled.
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
import com.teldalix.daokoudai.daokoujihua.view.dream.FollowsAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 我的关注(关注) */
public class FollowsActivity extends BaseActivity {

    /** xml views */
    SwipeRefreshLayout swipeLayout;
    RefreshForSwipeListView listView;

    /** views */
    FollowsAdapter adapter;

    /** data */
    private boolean fromSpace;
    private String userId;
    /**
     * Only carries the list read back in restoreState into the adapter.
     */
    private ArrayList<AttentionUser> follows;

    /**
     * Both start at 1, so the first call always sends a request. They are package-private, so the
     * listener and callback classes in this package can reach them.
     */
    int page = 1;
    int lastPage = 1;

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
        loadFollows();
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean("isFromSpace", fromSpace);
        bundle.putString("userId", userId);
        // The raw ArrayList cast fails with a ClassCastException unless getItems() returns an
        // ArrayList at run time. No row position is saved, since this screen keeps none.
        bundle.putSerializable("key", (ArrayList) adapter.getItems());
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        fromSpace = bundle.getBoolean("isFromSpace");
        userId = bundle.getString("userId");
        follows = (ArrayList<AttentionUser>) bundle.getSerializable("key");
        // Needs the adapter from initListView to exist already. The restored rows replace what it
        // holds, and refresh() re-checks the empty view.
        adapter.resetItems(follows);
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
        // The flag is also set in initListView, from whatever fromSpace holds at that moment.
        // Whichever of the two calls runs last decides the flag.
        adapter.setClickable(fromSpace);
    }

    @Override
    public void refresh() {
        super.refresh();
        ViewUtils2.toggleEmptyView(getContentView(), listView, adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_left: {
            finish();
        }
        break;
        case R.id.button1: {// [加入黑名单]
            // Each row's action views carry their row index as an Integer tag, and that index is
            // also the index into the adapter's items.
            int index = (Integer) v.getTag();
            addToBlacklist(index);
            // 收起右边菜单
            HorizontalScrollTouchListener.smoothResetItem(listView, index);
        }
        break;
        case R.id.button2: {// [取消关注]
            int index = (Integer) v.getTag();
            // The same row index is passed on to the unfollow request and its callback.
            unfollowUser(index);
            // 收起右边菜单
            HorizontalScrollTouchListener.smoothResetItem(listView, index);
        }
        break;
        case R.id.ll_content: {// 跳转至[对方个人空间]
            int index = (int) v.getTag();
            // 处于[滑动展开状态]此时只收缩item
            if (HorizontalScrollTouchListener.isItemScrolled(listView, index)) {
                HorizontalScrollTouchListener.smoothResetItem(listView, index); return;
            }
            // 启动[SpaceStudentActivity]or[SpaceTeacherActivity]->[对方个人空间]
            Intent intent = new Intent();
            // Only the exact string TEACHER picks the teacher space; every other identity type
            // picks the student space.
            if (adapter.getItem(index).getIdentityType().equals("TEACHER")) {
                intent.setClass(activity, SpaceTeacherActivity.class);
            } else {
                intent.setClass(activity, SpaceStudentActivity.class);
            }
            intent.putExtra("id", adapter.getItem(index).getUserId());
            startActivity(intent);
        }
        break;
        case R.id.ll_avatar: {// 跳转至[对方个人空间]
            // The avatar keeps its row index under the key R.id.tag_first instead of the plain
            // tag.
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
        tv.setText("关注");
    }

    private void initSwipeLayout() {
        swipeLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(swipeLayout);
        swipeLayout.setOnRefreshListener(new FollowsSwipeRefreshListener(this));
    }

    private void initListView() {
        listView = (RefreshForSwipeListView) ViewUtils.findView(getContentView(), R.id.listview);
        adapter = new FollowsAdapter();
        adapter.setClickable(fromSpace);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new FollowsLoadMoreListener(this));
    }

    final void loadFollows() {
        // With no cached user there is no token, so a toast is shown and nothing is sent.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录"); return;
        }
        // Past the last known page nothing is fetched. For example, with page 2 and lastPage 1
        // both indicators are cleared and the method returns.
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
                // In space mode, a null or empty userId returns before the progress dialog and
                // before any request.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                json.put("userId", userId);
            }
            json.put("page", page);
            // page counts from 1, and 10 rows are asked for per page.
            json.put("size", 10);
            params.put("params", json.toString());
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the request below is still posted,
            // without the "params" entry.
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        // The user's own follows use getAttentionList with the token alone; another user's follows
        // use getUserAttentionList with userId.
        String url = fromSpace ? baseUrl + "getUserAttentionList" : baseUrl + "getAttentionList";
        ApiClient.getInstance().post(url, params, new FollowsDataCallback(this));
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
            // getItemAt(index) selects the user. The index is also handed to
            // FollowsBlacklistCallback.
            json.put("blackUserId", adapter.getItemAt(index).getUserId());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        String url = baseUrl + "updateBlacklist";
        ApiClient.getInstance().post(url, params, new FollowsBlacklistCallback(this, index));
    }

    private void unfollowUser(int index) {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录"); return;
        }
        Map<String, String> params = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        try {
            json.put("token", UserCache.getInstance().getValue().getToken());
            // Unfollowing posts to the same attention endpoint that following uses, but with
            // actionType DELETE. The row index goes along to FollowsUnfollowCallback.
            json.put("actionType", "DELETE");
            json.put("toUserId", adapter.getItemAt(index).getUserId());
            params.put("params", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        String url = baseUrl + "attention";
        ApiClient.getInstance().post(url, params, new FollowsUnfollowCallback(this, index));
    }

}
