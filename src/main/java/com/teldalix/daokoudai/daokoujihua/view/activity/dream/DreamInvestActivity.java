/*
 * Shows a loan request's borrower and funding details so the user can invest in it, and submits
 * that investment. initData takes the id from the launching intent and loadDreamDetail posts it,
 * with the login token, to getDreamDetailForInvest. refresh draws whatever investInfo holds into
 * fixed label/value rows and enables submit only when the available amount is at least 1000.
 * submitInvest checks the amount and the mentor message, then posts to investDreamConfirm.
 * onActivityResult closes the page after a successful payment (code 1) and reloads the data after
 * a recharge (code 20).
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateUtils;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.RandomUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.Education;
import com.teldalix.daokoudai.daokoujihua.model2.UserDreamInfo;
import com.teldalix.daokoudai.daokoujihua.view.activity.account.RechargeWithdrawActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 梦想投资页面
 */
public class DreamInvestActivity extends BaseActivity {
    /**
     * 梦想id
     */
    private String dreamId;
    /**
     * 投资信息
     */
    UserDreamInfo investInfo;

    /**
     * Pull-to-refresh container, wired up in initSwipeRefresh.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 投资金额
     */
    String investAmount;
    /**
     * 老师评语
     */
    String teacherMessage;

    /**
     * Five preset mentor messages, one picked at random as the hint. The random index must stay
     * within 0..4 to match the array length.
     */
    private String[] messageHints = {"矮油，不错，我看好你哦！", "小学弟，我见你理想远大，将来必成大器，努力吧！", "恭喜你同学，你已经走出了勇敢的第一步，希望你珍惜自己信誉，走上人生坦途！", "赞美你今天的勇敢坚强，希望小学妹你在以后也能披荆斩棘，勇往直前！", "我对你的很感兴趣哦，希望你珍惜信誉，以后可以考虑到我的公司工作哦！"};

    @Override
    protected void initViews() {
        super.initViews();
        // Every later findViewCached lookup on getContentView() relies on this layout already
        // being set.
        setContentView(R.layout.activity_dream_invest);
    }

    @Override
    protected void initData() {
        super.initData();
        // Null if the caller put no "id" extra; it is then sent as-is in the load request.
        dreamId = getIntent().getStringExtra("id");
        loadDreamDetail();
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Saves both the id and the loaded info, so a recreated page can draw itself without
        // another request.
        outState.putString("id", dreamId);
        // putSerializable needs UserDreamInfo to implement Serializable.
        outState.putSerializable("info", investInfo);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        dreamId = savedInstanceState.getString("id");
        investInfo = (UserDreamInfo) savedInstanceState.getSerializable("info");
        // Redraws from the restored info without starting a new network load.
        refresh();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // 初始化下拉刷新
        initSwipeRefresh();
        // 查找提交按钮
        Button bt_submit = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
        // 查找投资金额输入框
        EditText et_invest_count = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_invest_count);
        // Receives both the amount field and the submit button.
        et_invest_count.addTextChangedListener(new DreamInvestAmountWatcher(this, et_invest_count, bt_submit));
        // 查找评语输入框
        EditText et_invest_message = (EditText) ViewUtils.findViewCached(getContentView(), R.id.et_invest_message);
        // 查找数字提示
        TextView tv_invest_message_num = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_invest_message_num);
        // 设置文字改变监听器
        et_invest_message.addTextChangedListener(new MessageTextWatcher(this, tv_invest_message_num));
        // 从五条寄语中随机选取一条作为hint
        teacherMessage = messageHints[RandomUtils.randomInt(5)];
        // Only the hint text is set; the field itself starts empty.
        et_invest_message.setHint(teacherMessage);

    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

    @Override
    public void refresh() {
        super.refresh();
        // 定位所有View
        LinearLayout ll_part1_0 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part1_0);
        // Each row layout reuses the ids tv_left and tv_right, so each TextView is looked up
        // inside its own row rather than in the whole content view.
        LinearLayout ll_part1_1 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part1_1);
        LinearLayout ll_part1_2 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part1_2);
        LinearLayout ll_part1_3 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part1_3);
        LinearLayout ll_part1_4 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part1_4);
        LinearLayout ll_part2_0 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part2_0);
        LinearLayout ll_part2_1 = (LinearLayout) ViewUtils.findViewCached(getContentView(), R.id.part2_1);
        // 定位各个 textView
        TextView tv_part1_0_left = (TextView) ViewUtils.findViewCached(ll_part1_0, R.id.tv_left);
        TextView tv_part1_0_right = (TextView) ViewUtils.findViewCached(ll_part1_0, R.id.tv_right);
        TextView tv_part1_1_left = (TextView) ViewUtils.findViewCached(ll_part1_1, R.id.tv_left);
        TextView tv_part1_1_right = (TextView) ViewUtils.findViewCached(ll_part1_1, R.id.tv_right);
        TextView tv_part1_2_left = (TextView) ViewUtils.findViewCached(ll_part1_2, R.id.tv_left);
        TextView tv_part1_2_right = (TextView) ViewUtils.findViewCached(ll_part1_2, R.id.tv_right);
        TextView tv_part1_3_left = (TextView) ViewUtils.findViewCached(ll_part1_3, R.id.tv_left);
        TextView tv_part1_3_right = (TextView) ViewUtils.findViewCached(ll_part1_3, R.id.tv_right);
        TextView tv_part1_4_left = (TextView) ViewUtils.findViewCached(ll_part1_4, R.id.tv_left);
        TextView tv_part1_4_right = (TextView) ViewUtils.findViewCached(ll_part1_4, R.id.tv_right);
        TextView tv_part2_0_left = (TextView) ViewUtils.findViewCached(ll_part2_0, R.id.tv_left);
        TextView tv_part2_0_right = (TextView) ViewUtils.findViewCached(ll_part2_0, R.id.tv_right);
        TextView tv_part2_1_left = (TextView) ViewUtils.findViewCached(ll_part2_1, R.id.tv_left);
        TextView tv_part2_1_right = (TextView) ViewUtils.findViewCached(ll_part2_1, R.id.tv_right);
        //设置文本
        tv_part1_0_left.setText("姓名");
        tv_part1_1_left.setText("学历");
        tv_part1_2_left.setText("学校");
        tv_part1_3_left.setText("专业");
        tv_part1_4_left.setText("入学时间");
        tv_part2_0_left.setText("借款类型");
        tv_part2_1_left.setText("借款金额");

        // Before any info is loaded, only the left-hand labels are filled and the submit button
        // keeps its current state.
        if (investInfo != null) {
            tv_part1_0_right.setText(investInfo.getDisplayName());
            tv_part1_1_right.setText(Education.degreeLabelFromType(investInfo.getUserDegrees()));
            tv_part1_2_right.setText(investInfo.getSchool());
            tv_part1_3_right.setText(investInfo.getMajor());
            tv_part1_4_right.setText(DateUtils.formatChineseYear(investInfo.getSchoolYear()));
            tv_part2_0_right.setText(investInfo.getDreamTypeStr());
            // Amount is shown with a yen sign prefix, e.g. "5000" becomes "￥5000".
            tv_part2_1_right.setText("￥" + investInfo.getAmount());
            TextView tv_invest_dream_right = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_invest_dream_right);
            TextView tv_invest_account_right = (TextView) ViewUtils.findViewCached(getContentView(), R.id.tv_invest_account_right);
            tv_invest_dream_right.setText(investInfo.getBalance());
            tv_invest_account_right.setText(investInfo.getAvailableAmt());

            Button bt_submit = (Button) ViewUtils.findViewCached(getContentView(), R.id.bt_submit);
            // "0" and "0.0" are matched as strings before any parsing. Otherwise the value is
            // parsed: "999.5" gives 999.5 < 1000, so the button is disabled; "1500" enables it. A
            // null available amount would throw here.
            if (investInfo.getAvailableAmt().equals("0") || investInfo.getAvailableAmt().equals("0.0") || Double.parseDouble(investInfo.getAvailableAmt()) < 1000) {
                bt_submit.setEnabled(false);
            } else {
                bt_submit.setEnabled(true);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // -1 is Activity.RESULT_OK. The payment page's return URL carries ret_code=0000 only
            // when paid; then the same result is passed back to the caller and this page closes.
            case 1:
                // 投资成功
                if (resultCode == RESULT_OK && data.getStringExtra("url").contains("ret_code=0000")) {
                    // Shown only when the payment result URL contains ret_code=0000; any other
                    // result leaves the page open with no message.
                    ToastUtils.showToast("投资成功！");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 20:
                // 充值成功之后重新加载数据
                if (resultCode == RESULT_OK) {
                    // Reloads so the balance and available-amount fields show the new funds after
                    // a recharge.
                    loadDreamDetail();
                }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                submitInvest();
                break;
            case R.id.tv_invest_account_extra:
                // 先登录
                if (UserCache.getInstance().getValue() == null) {
                    ToastUtils.showToast("请先登录");
                } else if (!UserCache.getInstance().getValue().isAccountOpened()) {
                    // 如果没有开通托管账户
                    showOpenAccountDialog();
                } else {
                    Intent intent = new Intent(DreamInvestActivity.this, RechargeWithdrawActivity.class);
                    intent.putExtra("isRecharge", true);
                    // Request code 20 matches the reload branch in onActivityResult.
                    startActivityForResult(intent, 20);
                }

                break;
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) ViewUtils.findView(getContentView(), R.id.swipeLayout);
        // Styling comes from the shared helper; the listener is attached to this activity.
        ViewUtils2.setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new DreamInvestRefreshListener(this));
    }

    /**
     * 加载梦想详情
     */
    final void loadDreamDetail() {
        // Returns before the progress dialog is shown, so a logged-out user gets only the toast.
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject p = new JSONObject();
        try {
            p.put("token", UserCache.getInstance().getValue().getToken());
            p.put("dreamId", dreamId);
            // The server takes a single form field, "params", whose value is the JSON text holding
            // the token and the dream id.
            params.put("params", p.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        // The endpoint name is appended to baseUrl; the callback is given this activity.
        ApiClient.getInstance().post(baseUrl + "getDreamDetailForInvest", params, new DreamInvestLoadCallback(this));
    }


    /**
     * 提交投资
     */
    private void submitInvest() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录！");
            return;
        }
        // Runs only when both the balance and the amount are set. E.g. balance "5000" and amount
        // "6000" give 5000 < 6000, so the request is refused.
        if (investInfo != null && investInfo.getBalance() != null && !TextUtils.isEmpty(investAmount) && Double.parseDouble(investInfo.getBalance()) < Double.parseDouble(investAmount)) {
            ToastUtils.showToast("您的投资金额大于项目余额！");
            return;
        }
        // Uses string checks rather than arithmetic: "3000" passes; "2500" fails because it does
        // not end in "000"; "0000" fails because it starts with "0".
        if (TextUtils.isEmpty(investAmount) || !investAmount.endsWith("000") || investAmount.startsWith("0")) {
            ToastUtils.showToast("投资金额必须为1000的整数倍！");
            return;
        }
        // teacherMessage must be 2 to 40 characters long. It holds the randomly chosen hint unless
        // it is changed elsewhere.
        if (TextUtils.isEmpty(teacherMessage) || teacherMessage.length() < 2 || teacherMessage.length() > 40) {
            ToastUtils.showToast("请填写2~40个字符的导师寄语！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject p = new JSONObject();
        try {
            p.put("token", UserCache.getInstance().getValue().getToken());
            p.put("dreamId", dreamId);
            p.put("amount", investAmount);
            p.put("teacherMessage", teacherMessage);
            // Same single "params" JSON field as the load request, plus the amount and the
            // message.
            params.put("params", p.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogHelper.showProgress(this, getString(R.string.doing));
        // The progress dialog is shown before posting the confirmation.
        ApiClient.getInstance().post(baseUrl + "investDreamConfirm", params, new DreamInvestWebCallback(this));
    }

    /**
     * 显示开通对话框
     */
    public void showOpenAccountDialog() {
        // "立即开户" (open an account now) and "取消" (cancel) each get a listener that is given this
        // activity. The dialog is built on the activity field, not on this.
        Dialog dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage("您尚未开通资金托管账户").setIcon(R.drawable.ic_app).setPositiveButton("立即开户", new DreamInvestNicknameListener(this)).setNegativeButton("取消", new DreamInvestDismissListener(this)).create();
        // Touching outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
