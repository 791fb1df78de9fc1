/*
 * Shows the signed-in user's dream projects as a paged list under a header holding the fund amount
 * and balance, with pull-to-refresh and load-more listeners that call back into this screen. Each
 * list request, and each project action fired from a row (video authority, publishing, sharing,
 * single or full repayment), posts one form field "params" holding a JSON string with the user's
 * token, then hands the reply to a callback object built with this activity. Rows pass their
 * adapter position in the view tag, and some pass an action word under R.id.tag_first. Results
 * from the create, video and recharge screens reset paging to page 1 and reload the list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.base.ShareManager;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model.LoanDetail;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.prefs.AppPrefs;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebWithTitleActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamCreateSummaryActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.DreamDetailActivity;
import com.teldalix.daokoudai.daokoujihua.view.activity.dream.RepayRecordActivity;
import com.teldalix.daokoudai.daokoujihua.view.dream.DreamListAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.refresh.RefreshForSwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set up in initSwipeRefresh; loadDreamList stops its spinner whenever it returns early.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the header row with the totals and the add button; its load-more listener and loading
     * flag are driven from here.
     */
    RefreshForSwipeListView dreamListView;
    DreamListAdapter dreamAdapter;
    /**
     * Inflated once in initListView; afterCreate and the result for request code 20 look up the
     * fund and balance text views inside it.
     */
    private View dreamHeaderView;
    /**
     * Both amounts arrive as strings under the extras "fund" and "balance". They are saved and
     * restored under the same keys and shown as "￥0" when empty.
     */
    private String fundAmount;
    private String balance;
    /**
     * Only filled by restoreState, which hands the saved list back to the adapter.
     */
    private ArrayList<LoanDetail> dreamList;
    /**
     * Page to request next. loadDreamList sends nothing once it exceeds pageCount, and every
     * reload path sets both fields back to 1 first.
     */
    int pageNo = 1;
    /**
     * Upper bound on pageNo; with both at 1 the guard 1 > 1 is false, so the first page is always
     * requested.
     */
    int pageCount = 1;

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be set here, because readArguments looks up the swipe layout and list in
        // the content view.
        setContentView(R.layout.activity_dream);
    }

    @Override
    protected void initData() {
        super.initData();
        fundAmount = getIntent().getStringExtra("fund");
        balance = getIntent().getStringExtra("balance");
        // Needs swipeRefreshLayout to exist, since a signed-out user makes loadDreamList stop its
        // spinner straight away.
        loadDreamList();
    }

    @Override
    protected void saveState(final Bundle outState) {
        super.saveState(outState);
        outState.putString("fund", fundAmount);
        outState.putString("balance", balance);
        // The cast assumes getItems returns an ArrayList; "key" is the name restoreState reads the
        // list back from.
        outState.putSerializable("key", (ArrayList<LoanDetail>) dreamAdapter.getItems());
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        fundAmount = savedInstanceState.getString("fund");
        balance = savedInstanceState.getString("balance");
        dreamList = (ArrayList<LoanDetail>) savedInstanceState.getSerializable("key");
        // Needs dreamAdapter already built by initListView, or this call fails on null.
        dreamAdapter.resetItems(dreamList);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Builds the swipe layout, list, header and adapter that the other hooks and the click
        // handler use.
        initSwipeRefresh();
        initListView();
    }

    @Override
    public void refresh() {
        super.refresh();
        toggleEmptyView(getContentView(), dreamListView, dreamAdapter);
    }

    /**
     * Shows the R.id.ll_none view only when the adapter's items are null or empty. For example,
     * with 0 items, ll_none becomes VISIBLE. The list itself is made visible in both branches, so
     * its header row stays on screen.
     */
    public static void toggleEmptyView(View view, ListView listView, BaseListAdapter baseListAdapter) {
        LinearLayout empty = ViewUtils.findView(view, R.id.ll_none);
        if (baseListAdapter.getItems() != null && baseListAdapter.getItems().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // 设置初始值
        TextView tvFundAmount, tvBalance;
        tvFundAmount = ViewUtils.findViewCached(dreamHeaderView, R.id.tv_fund);
        tvBalance = ViewUtils.findViewCached(dreamHeaderView, R.id.tv_balance);
        // An empty or null extra shows as "￥0"; otherwise the string is shown as received, e.g.
        // "1200" gives "￥1200".
        tvFundAmount.setText("￥" + (TextUtils.isEmpty(fundAmount) ? 0 : fundAmount));
        tvBalance.setText("￥" + (TextUtils.isEmpty(balance) ? 0 : balance));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops timers the adapter may still run for rows, so they don't fire after the screen is
        // gone.
        dreamAdapter.cancelTimers();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 返回地址带成功码时刷新页面
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, data is assumed non-null here. Only a returned url
                    // containing "ret_code=0000" counts as success and triggers a reload from page
                    // 1.
                    String url = data.getStringExtra("url");
                    if (url != null && url.contains("ret_code=0000")) {
                        pageNo = 1;
                        pageCount = 1;
                        loadDreamList();
                    }
                }

                break;
            // Results from the create screen (add button or re-edit) and from the video screen.
            case 20:
                // 创建梦想或上传视频返回刷新数据
                if (resultCode == -20) {
                    // 更新余额显示
                    if (data != null) {
                        TextView tvBalance = ViewUtils.findViewCached(dreamHeaderView, R.id.tv_balance);
                        tvBalance.setText("￥" + (TextUtils.isEmpty(data.getStringExtra("money")) ? 0 : data.getStringExtra("money")));
                    }
                    pageNo = 1;
                    pageCount = 1;
                    loadDreamList();
                } else if (resultCode == Activity.RESULT_OK) {
                    pageNo = 1;
                    pageCount = 1;
                    loadDreamList();
                }
                break;
            // A return from recharge reloads the list whatever the result code is.
            case 21:
                // 从充值返回，刷新
                pageNo = 1;
                pageCount = 1;
                loadDreamList();
                break;
            default:
        }
        // Runs for every request code after the switch, so the share component gets its results
        // too.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Closes the screen from the action bar's left button.
            case R.id.actionbar_left:
                finish();
                break;
            // The add button sits in the list header. The create screen opens with "key" set to
            // true, and its result comes back as request code 20.
            case R.id.rl_add:
                Intent createDream = new Intent();
                createDream.setClass(activity, DreamCreateSummaryActivity.class);
                createDream.putExtra("key", true);
                startActivityForResult(createDream, 20);
                break;
            case R.id.rl_dream:
                // 点击梦想跳转梦想详情
                Intent intent = new Intent();
                intent.setClass(activity, DreamDetailActivity.class);
                // The view tag holds the row's adapter position, which is used to look up the
                // project's dream id for the detail screen.
                intent.putExtra("id", dreamAdapter.getItemAt((Integer) v.getTag()).getProjectInfo().getDreamId());// 获取任意类别项目ID
                startActivity(intent);
                break;
            // R.id.tag_first picks the action. "open" grants everyone access to the video;
            // "upload" opens the video screen, whose result returns as request code 20. Any other
            // value, or a missing tag, does nothing.
            case R.id.tv_audit_open_video://传递项目ID,//后面跟授权接口
                if (v.getTag(R.id.tag_first) != null) {
                    if (((String) v.getTag(R.id.tag_first)).equals("open")) {
                        if (v.getTag() != null) {
                            grantVideoAuthority(dreamAdapter.getItem((Integer) v.getTag()).getProjectInfo().getDreamId());
                        }
                    } else if (((String) v.getTag(R.id.tag_first)).equals("upload")) {
                        Intent dreamVideo = new Intent();
                        dreamVideo.setClass(activity, DreamVideoActivity.class);
                        dreamVideo.putExtra("id", dreamAdapter.getItemAt((Integer) v.getTag()).getProjectInfo().getDreamId());
                        startActivityForResult(dreamVideo, 20);
                    }
                }
                break;
            case R.id.tv_investing_invite://申请人秀一下，后面跟分享逻辑
                if (v.getTag() != null) {
                    // Shares the same text twice with the user's name, plus a link that ends with
                    // the project's dream id.
                    ShareManager.getInstance(activity).share("我是" + AppPrefs.getUserName() + "，我在星桥助学筹款，快来为我站台", "我是" + AppPrefs.getUserName() + "，我在星桥助学筹款，快来为我站台", "http://wap.starbridge.example/fund/getSupInvitation/" + dreamAdapter.getItem((Integer) v.getTag()).getProjectInfo().getDreamId());
                }
                break;
            case R.id.tv_publish_open_dream:
                if (v.getTag() != null) {
                    // Publishes the project again through publishDream; like the other actions
                    // here, it does nothing without a position tag.
                    publishDream(dreamAdapter.getItem((Integer) v.getTag()).getProjectInfo().getDreamId());
                }
                break;
            case R.id.tv_publish_invite:
                if (v.getTag() != null) {
                    ShareManager.getInstance(activity).share("我是" + AppPrefs.getUserName() + "，我在星桥助学筹款，快来为我站台", "我是" + AppPrefs.getUserName() + "，我在星桥助学筹款，快来为我站台", "http://wap.starbridge.example/fund/getSupInvitation/" + dreamAdapter.getItem((Integer) v.getTag()).getProjectInfo().getDreamId());
                }
                break;
            case R.id.tv_publish_open_video:
                if (v.getTag(R.id.tag_first) != null) {
                    if (((String) v.getTag(R.id.tag_first)).equals("open")) {
                        if (v.getTag() != null) {
                            grantVideoAuthority(dreamAdapter.getItem((Integer) v.getTag()).getProjectInfo().getDreamId());
                        }
                    } else if (((String) v.getTag(R.id.tag_first)).equals("upload")) {
                        Intent dreamVideo = new Intent();
                        dreamVideo.setClass(activity, DreamVideoActivity.class);
                        dreamVideo.putExtra("id", dreamAdapter.getItemAt((Integer) v.getTag()).getProjectInfo().getDreamId());
                        startActivityForResult(dreamVideo, 20);
                    }
                }
                break;
            case R.id.tv_end_edit:
                // Acts only when tag_first is "re_edit" and a position tag exists. It opens the
                // same create flow as the add button, passing no dream id.
                if (!(TextUtils.isEmpty((String) v.getTag(R.id.tag_first)))) {
                    if (((String) v.getTag(R.id.tag_first)).equals("re_edit")) {
                        if (v.getTag() != null) {
                            Intent createDream1 = new Intent();
                            createDream1.setClass(activity, DreamCreateSummaryActivity.class);
                            createDream1.putExtra("key", true);
                            startActivityForResult(createDream1, 20);
                        }
                    }
                }
                break;
            case R.id.tv_repayed_protocol://查看已还款梦想合同协议
                if (v.getTag() != null) {
                    // The agreement page opens only when the row has a non-empty loan agreement
                    // url, shown under the title "合同协议".
                    if (!TextUtils.isEmpty(dreamAdapter.getItemAt((Integer) v.getTag()).getLoanAgreementUrl())) {
                        Intent intentWeb = new Intent(activity, WebPageBrowserWebWithTitleActivity.class);
                        intentWeb.putExtra("title", "合同协议");
                        intentWeb.putExtra("url", dreamAdapter.getItemAt((Integer) v.getTag()).getLoanAgreementUrl());
                        startActivity(intentWeb);
                    }
                }
                break;
            case R.id.tv_repayed_detail://查看还款详情
                Intent repayDetail = new Intent();
                repayDetail.setClass(activity, RepayRecordActivity.class);
                // Without a tag, the repay record screen shows the loan list of the item at
                // position 0.
                int position = 0;
                if (v.getTag() != null) {
                    position = (Integer) v.getTag();
                }
                repayDetail.putExtra("key", dreamAdapter.getItemAt(position).getRepayPlan().getLoanList());
                startActivity(repayDetail);
                break;
            case R.id.tv_repaying_protocol://查看还款中梦想借款协议
                if (v.getTag() != null) {
                    // Same check as the repaid case, but the page is titled "借款协议".
                    if (!TextUtils.isEmpty(dreamAdapter.getItemAt((Integer) v.getTag()).getLoanAgreementUrl())) {
                        Intent intentWeb = new Intent(activity, WebPageBrowserWebWithTitleActivity.class);
                        intentWeb.putExtra("title", "借款协议");
                        intentWeb.putExtra("url", dreamAdapter.getItemAt((Integer) v.getTag()).getLoanAgreementUrl());
                        startActivity(intentWeb);
                    }
                }
                break;
            case R.id.tv_repay_ing_recharge:
                // 跳转充值页面
                Intent recharge = new Intent(activity, RechargeWithdrawActivity.class);
                recharge.putExtra("isRecharge", true);
                startActivityForResult(recharge, 21);
                break;
            case R.id.bt_repay_payback:
                if (v.getTag() != null) {
                    // Pays one installment using the row's incoming repayment transaction id.
                    repayDream(dreamAdapter.getItem((Integer) v.getTag()).getIncomingRepayTransId());
                }
                break;
            case R.id.tv_repay_to_clean:
                if (v.getTag() != null) {
                    // Pays off the whole project using the row's project number.
                    repayDreamOnce(dreamAdapter.getItem((Integer) v.getTag()).getProjectNo());
                }
                break;
            default:
        }
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = ViewUtils.findView(getContentView(), R.id.swipeLayout);
        ViewUtils2.setupSwipeRefresh(swipeRefreshLayout);
        // A swipe gesture is handed to a listener that holds this activity.
        swipeRefreshLayout.setOnRefreshListener(new DreamRefreshListener(this));
    }

    private void initListView() {
        dreamListView = ViewUtils.findView(getContentView(), R.id.listview);
        // The header is inflated against the list without attaching it, so it picks up the list's
        // layout params.
        dreamHeaderView = LayoutInflater.from(context).inflate(R.layout.head_student_dream, dreamListView, false);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        dreamListView.addHeaderView(dreamHeaderView);
        RelativeLayout addDreams = ViewUtils.findViewCached(dreamHeaderView, R.id.rl_add);
        addDreams.setOnClickListener(this);
        dreamAdapter = new DreamListAdapter();
        dreamListView.setAdapter(dreamAdapter);
        dreamListView.setOnLoadListener(new DreamLoadMoreListener(this));
    }

    /**
     * Each exit path turns off both the swipe spinner and the load-more flag, so neither indicator
     * stays stuck.
     */
    final void loadDreamList() {
        if (null == UserCache.getInstance().getValue()) {
            ToastUtils.showToast("请先登录");
            swipeRefreshLayout.setRefreshing(false);
            dreamListView.setLoading(false);
            return;
        }
        // Once a later page than pageCount is asked for, nothing is sent and only the indicators
        // are cleared.
        if (pageNo > pageCount) {
            // 刷新完成告知控件刷新完毕
            swipeRefreshLayout.setRefreshing(false);
            dreamListView.setLoading(false);
            return;
        }

        // 组装请求参数
        Map<String, String> params = new HashMap<>();
        // For example, pageNo 2 gives the JSON token, page 2 and size 10, sent as the single form
        // field "params".
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", AppPrefs.getUserToken());
            paramsJson.put("page", pageNo);// 传入参数
            paramsJson.put("size", 10);// 传入参数
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // 真实联网
        ApiClient.getInstance().post(baseUrl + "getMyDreamList", params, new DreamListCallback(this));
    }

    // 视频授权
    private void grantVideoAuthority(String dreamId) {
        if (null == UserCache.getInstance().getValue()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(dreamId)) {
            return;
        }

        // 组装请求参数
        Map<String, String> params = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", AppPrefs.getUserToken());
            paramsJson.put("dreamId", dreamId);// 传入参数
            // "ALL" opens the project's video to every visitor.
            paramsJson.put("videoVisitAuthority", "ALL");// 传入参数
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // 真实联网
        ApiClient.getInstance().post(baseUrl + "uploadVideoVisitAuthority", params, new DreamReloadCallback(this));
    }

    // 重新发布
    private void publishDream(String dreamId) {
        // 校验状态是否是登录
        if (null == UserCache.getInstance().getValue()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(dreamId)) {
            return;
        }

        // 组装请求参数
        Map<String, String> params = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", AppPrefs.getUserToken());
            paramsJson.put("dreamId", dreamId);// 传入参数
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // 真实联网
        ApiClient.getInstance().post(baseUrl + "publishDream", params, new DreamReloadCallback(this));
    }

    /**
     * 梦想单期还款
     */
    private void repayDream(String transId) {
        // 校验状态是否是登录
        if (null == UserCache.getInstance().getValue()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(transId)) {
            return;
        }

        // 组装请求参数
        Map<String, String> params = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        try {
            // Unlike the list and publish requests, the token here comes from the cached user
            // object rather than from AppPrefs.
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            paramsJson.put("transId", transId);// 传入参数
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // 真实联网
        ApiClient.getInstance().post(baseUrl + "repayPlDream", params, new DreamRepayWebCallback(this));
    }

    /**
     * 梦想一次性还款
     */
    private void repayDreamOnce(String projectNo) {
        // 校验状态是否是登录
        if (null == UserCache.getInstance().getValue()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(projectNo)) {
            return;
        }

        // 组装请求参数
        Map<String, String> params = new HashMap<>();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("token", UserCache.getInstance().getValue().getToken());
            // Identifies the whole project by its project number, where single-installment
            // repayment uses a transaction id.
            paramsJson.put("projectNo", projectNo);// 传入参数
            params.put("params", paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));

        // 真实联网
        ApiClient.getInstance().post(baseUrl + "repayPlDreamOnce", params, new DreamRepayWebCallback(this));
    }
}
