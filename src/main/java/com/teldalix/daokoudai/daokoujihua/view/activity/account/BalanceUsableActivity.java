/*
 * Shows account balances passed in by the caller and a paged list of transaction records. initData
 * formats four intent amounts as currency text, saveState and restoreState carry those strings
 * plus the hosting-account flag, and afterCreate builds the list and fills the amount fields.
 * Every onResume resets paging to page 1 and calls loadRecords, which posts to
 * "getTransRecordList" with a BalanceListCallback; a BalanceScrollListener is attached to the
 * list. Recharge and withdraw open RechargeWithdrawActivity only when isOpenUmpay is set,
 * otherwise an open-account dialog appears.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.core.util.text.StringUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.AccountBillAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceUsableActivity extends BaseActivity {
    private String availableAmt;
    private String accountAmt;

    /**
     * Package-private, so the scroll listener and callback, which both receive this activity, can
     * reach them; loadRecords sends a request only while currentPage is at most lastPage.
     */
    int currentPage;
    int lastPage;

    /**
     * Sent as the "recharge_last" extra, so RechargeWithdrawActivity receives this screen's simple
     * class name.
     */
    public static final String TAG2 = BalanceUsableActivity.class.getSimpleName();
    private String withdrawFreezeAmt;
    private String investFreezeAmt;
    private boolean isOpenUmpay;

    AccountBillAdapter recordAdapter;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.gorecharge:
                if (UserCache.getInstance().getValue() == null) {
                    ToastUtils.showToast("请先登录");
                } else {
                    // Recharge and withdraw differ only in the "isRecharge" extra, and both
                    // require a cached user first.
                    if (isOpenUmpay) {
                        intent = new Intent(this, RechargeWithdrawActivity.class);
                        intent.putExtra("isRecharge", true);
                        intent.putExtra("recharge_last", TAG2);
                        startActivity(intent);
                    } else {
                        showOpenAccountDialog();
                    }
                }
                break;
            case R.id.gowithdraw:
                //提现
                if (UserCache.getInstance().getValue() == null) {
                    ToastUtils.showToast("请先登录");
                } else {
                    if (isOpenUmpay) {
                        intent = new Intent(this, RechargeWithdrawActivity.class);
                        intent.putExtra("isRecharge", false);
                        intent.putExtra("recharge_last", TAG2);
                        startActivity(intent);
                    } else {
                        showOpenAccountDialog();
                    }
                }
                break;
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    public void showOpenAccountDialog() {
        // Each button gets a listener object holding this activity; setCanceledOnTouchOutside lets
        // a tap outside the dialog close it.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您尚未开通资金托管账户")
                .setIcon(R.drawable.ic_app)
                .setPositiveButton("立即开户", new NicknameEditListener(this))
                .setNegativeButton("取消", new DismissDialogListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_balance_usable);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The amounts come as doubles and are shown as currency text.
        isOpenUmpay = intent.getBooleanExtra("isOpenUmpay", false);
        // A missing extra is formatted as 0, so every amount field gets a string.
        availableAmt = StringUtils.formatCurrency(intent.getDoubleExtra("availableAmt", 0));
        accountAmt = StringUtils.formatCurrency(intent.getDoubleExtra("accountAmt", 0));
        investFreezeAmt = StringUtils.formatCurrency(intent.getDoubleExtra("investFreezeAmt", 0));
        withdrawFreezeAmt = StringUtils.formatCurrency(intent.getDoubleExtra("withdrawFreezeAmt", 0));
    }

    /**
     * The amounts are saved already formatted, so restoring needs no further formatting.
     */
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("isOpenUmpay", isOpenUmpay);
        outState.putString("availableAmt", availableAmt);
        outState.putString("accountAmt", accountAmt);
        outState.putString("investFreezeAmt", investFreezeAmt);
        outState.putString("withdrawFreezeAmt", withdrawFreezeAmt);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isOpenUmpay = savedInstanceState.getBoolean("isOpenUmpay");
        availableAmt = savedInstanceState.getString("availableAmt");
        accountAmt = savedInstanceState.getString("accountAmt");
        investFreezeAmt = savedInstanceState.getString("investFreezeAmt");
        withdrawFreezeAmt = savedInstanceState.getString("withdrawFreezeAmt");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // initListView runs first so the list, its header and its adapter exist before the amount
        // fields are filled.
        initListView();
        ((TextView) findViewById(R.id.tv_bid_count_value)).setText(availableAmt);
        ((TextView) findViewById(R.id.tv_balance_usable_1_2)).setText(accountAmt);
        ((TextView) findViewById(R.id.tv_balance_usable_2_2)).setText(investFreezeAmt);
        ((TextView) findViewById(R.id.tv_balance_usable_3_2)).setText(withdrawFreezeAmt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both to 1 allows one request until something raises lastPage, and makes each
        // return to the screen reload from the first page.
        currentPage = 1;
        lastPage = 1;
        loadRecords();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK for request 20 sets the flag; any other result leaves it as it was,
            // and nothing here clears it.
            case 20:
                if (resultCode == RESULT_OK) {
                    isOpenUmpay = true;
                }
                break;
        }
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        BalanceScrollListener scrollListener = new BalanceScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        // Inflated against the list with attachToRoot false, so layout params come from the list
        // without the header being added as a plain child; addHeaderView is then called before
        // setAdapter.
        View headerView = LayoutInflater.from(context).inflate
                (R.layout.header_balance_usable, listView, false);
        listView.addHeaderView(headerView);
        recordAdapter = new AccountBillAdapter();
        listView.setAdapter(recordAdapter);
    }

    protected void loadRecords() {
        // For example, with currentPage 3 and lastPage 2 nothing is sent and no progress dialog
        // appears.
        if (currentPage <= lastPage) {
            DialogHelper.showProgress(this, getString(R.string.doing));

            Map<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                // Unlike onClick there is no login check here; a cached user is a precondition.
                jsonObject.put("token", UserCache.getInstance().getValue().getToken());
                jsonObject.put("page", currentPage);
                // The page goes as a number but size as the string "10"; the end date is today at
                // 23:59:59 local time, because the digits and colons in the pattern are copied
                // literally.
                jsonObject.put("size", "10");
                jsonObject.put("startDate", "2014-12-01 00:00:00");
                jsonObject.put("endDate", new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new Date()));
                jsonObject.put("tradeType", "0");
                params.put("params", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient.getInstance().post(baseUrl + "getTransRecordList", params, new BalanceListCallback(this));
        }
    }
}
