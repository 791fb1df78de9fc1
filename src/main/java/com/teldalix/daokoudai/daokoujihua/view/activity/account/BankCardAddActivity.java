/*
 * Lets a user enter a card number, pick one of two binding modes and post them to the bindCard
 * endpoint, then hands off to BankCardAddCompleteActivity. afterCreate wires the views, greys out
 * the input when the isBinding extra is true, and starts two list requests whose callbacks receive
 * this activity. The two tab clicks in onClick swap the shared BankNameAdapter between
 * fastBankNames and bindOnlyBankNames and restore each tab's remembered index. onActivityResult
 * always opens the completion page and closes this one, and marks success only for a
 * "ret_code=0000" result URL.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.view.dream.BankNameAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.list.NListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 添加银行卡界面
 */
public class BankCardAddActivity extends BaseActivity {

    /**
     * Matched against the incoming request code in onActivityResult. Any other code, or a result
     * that is not OK, still opens the completion page but without the success flag.
     */
    private final int requestCode = 1; // 提交数据请求码
    public static final int CODE_FAST_BANK = 12;
    public static final int CODE_BIND_ONLY_BANK = 13;
    /**
     * Read from the "isBinding" intent extra and kept across recreation under the same key. When
     * it is true, afterCreate disables the tabs, the bank label, the card field and the submit
     * button.
     */
    private boolean isBinding;          // 是否绑定过银行卡

    /**
     * -1 means nothing is chosen, and onClick then shows an empty label. Any other value is used
     * as an index into the matching list, so it must stay within that list's size. Both indices
     * are package-private, and this class only reads them.
     */
    int selectedFastIndex = -1;         // 已绑卡并开通的银行索引
    int selectedBindOnlyIndex = -1;     // 绑定未开通的银行索引
    /**
     * Defaults to false, so the bind-and-open tab starts selected. submitBindCard sends the
     * negation: with bind-only selected (true) it posts "isFastPay": false.
     */
    boolean isFastPay;                  // 是否仅绑卡（不开通快捷支付）

    BankNameAdapter bankAdapter;

    private TextView tvBindAndOpen;     // 绑卡并开通
    private TextView tvBindOnly;        // 仅绑定

    TextView tvSelectBank;        // 选择银行标签
    private LinearLayout llSelectBank;  // 选择银行布局
    NListView lvBank;             // 银行列表
    private ScrollView scrollView;      // 滚动视图

    /**
     * The three URLs are formed from baseUrl in setupCommon, once the context exists.
     */
    private String supportBanksUrl;    // 支持快捷支付银行接口
    private String bindCardUrl;                 // 绑定银行卡地址
    private String generalBankListUrl;  // 全部银行列表地址
    /**
     * Package-private and never assigned in this class, so both lists stay null until code outside
     * it fills them. onClick ignores a tab click while that tab's list is null or empty.
     */
    ArrayList<String> fastBankNames;     // 快捷支付银行列表
    ArrayList<String> bindOnlyBankNames; // 绑卡不开通银行列表

    @Override
    protected void setupCommon() {
        super.setupCommon();
        supportBanksUrl = baseUrl + "supportFastBandList";
        bindCardUrl = baseUrl + "bindCard";
        generalBankListUrl = baseUrl + "getGeneralBankList";
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bankcard_add);
    }

    @Override
    protected void initData() {
        super.initData();
        isBinding = getIntent().getBooleanExtra("isBinding", false);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putBoolean("isBinding", isBinding);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        isBinding = savedInstanceState.getBoolean("isBinding");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // 绑卡并开通、仅绑定卡
        tvBindAndOpen = (TextView) findViewById(R.id.tv_bind_card_and_open);
        tvBindOnly = (TextView) findViewById(R.id.tv_bind_card_only);
        // Exactly one tab shows as selected, because the two setSelected calls always get opposite
        // values of isFastPay. onClick repeats this pair after each tab switch.
        tvBindAndOpen.setSelected(!isFastPay);
        tvBindOnly.setSelected(isFastPay);

        // 选择银行卡
        llSelectBank = (LinearLayout) findViewById(R.id.ll_select_bank);
        tvSelectBank = (TextView) findViewById(R.id.tv_select_bank);

        //**********************  根据是否已绑定银行卡，改变页面布局  ****************************//
        EditText etBankCard = (EditText) ViewUtils.findView(this, R.id.edit_account);
        Button btnAuth = (Button) ViewUtils.findView(this, R.id.authentication);
        // The else branch only re-enables the card field and the submit button. The tabs and the
        // bank label keep the state the layout gives them.
        if (isBinding) {
            tvBindAndOpen.setEnabled(false);
            tvBindOnly.setEnabled(false);
            tvSelectBank.setEnabled(false);
            etBankCard.setEnabled(false);
            btnAuth.setEnabled(false);
        } else {
            etBankCard.setEnabled(true);
            btnAuth.setEnabled(true);
        }

        // 顶部银行卡更改提示（有大小区分）
        TextView tvChangeTip = (TextView) findViewById(R.id.tv_bankcard_change_tip);
        if (isBinding) {
            tvChangeTip.setText(Html.fromHtml(resources.getString(R.string.bankcard_add_tip_binding)));
            // Only the binding tip gets an explicit pixel size, taken from the text_size_18
            // dimension. The other tip keeps the size set in the layout.
            tvChangeTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_18));
        } else {
            tvChangeTip.setText(Html.fromHtml(resources.getString(R.string.bankcard_add_tip)));
        }

        // 支持的银行列表视图
        lvBank = (NListView) findViewById(R.id.lv_bank);
        lvBank.setOnItemClickListener(new BankItemClickListener(this));
        // The adapter starts on fastBankNames, which matches the default bind-and-open tab. At
        // this point that list may still be null.
        bankAdapter = new BankNameAdapter(this, fastBankNames);
        lvBank.setAdapter(bankAdapter);

        // 主滚动视图
        scrollView = (ScrollView) getContentView().findViewById(R.id.scrollView);

        // 获取银行列表
        fetchSupportBanks();
        // 获取银行列表名称
        fetchGeneralBanks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The completion page opens and this activity finishes on every result. A cancelled or
        // unrelated result therefore ends on the failure message, because "isFinish" stays unset.
        Intent intent = new Intent(BankCardAddActivity.this, BankCardAddCompleteActivity.class);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("url");
            // Success is judged only from the result URL text. A URL containing "ret_code=0000"
            // marks success; any other URL, or null, shows the failure page.
            if (url != null && url.contains("ret_code=0000")) {
                // 绑卡提交成功
                intent.putExtra("isFinish", true);
            }
            // 返回提示用于更新银行卡数据
            setResult(Activity.RESULT_OK);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切换银行列表视图显示或隐藏
        ViewUtils2.bindToggleScroll(tvSelectBank, lvBank, scrollView, true, ViewUtils2.dpToPx(activity, 132.0F));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_card_and_open:
                // The tab switches only if its list has entries. Otherwise the click leaves the
                // adapter, the label and the selection unchanged.
                if (fastBankNames != null && fastBankNames.size() > 0) {
                    bankAdapter.setBanks(fastBankNames);
                    bankAdapter.setSelectedIndex(selectedFastIndex);
                    if (selectedFastIndex == -1) {
                        tvSelectBank.setText("");
                    } else {
                        tvSelectBank.setText(fastBankNames.get(selectedFastIndex));
                    }
                    isFastPay = false;

                    tvBindAndOpen.setSelected(!isFastPay);
                    tvBindOnly.setSelected(isFastPay);
                }
                break;
            case R.id.tv_bind_card_only:
                if (bindOnlyBankNames != null && bindOnlyBankNames.size() > 0) {
                    bankAdapter.setBanks(bindOnlyBankNames);
                    bankAdapter.setSelectedIndex(selectedBindOnlyIndex);
                    if (selectedBindOnlyIndex == -1) {
                        tvSelectBank.setText("");
                    } else {
                        tvSelectBank.setText(bindOnlyBankNames.get(selectedBindOnlyIndex));
                    }
                    isFastPay = true;

                    tvBindAndOpen.setSelected(!isFastPay);
                    tvBindOnly.setSelected(isFastPay);
                }
                break;

            // **********************  提交数据  **********************//
            case R.id.authentication:
                submitBindCard();
                break;

            // **********************  返回  **********************//
            case R.id.actionbar_left:
                finish();
                break;

            default:
                break;
        }

    }

    /***
     * 获取支持的银行列表
     */
    private void fetchSupportBanks() {
        // 请求参数
        Map<String, String> params = new HashMap<>();

        // json参数
        JSONObject j = new JSONObject();
        try {
            j.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", j.toString());
            // 获取银行列表
            ApiClient.getInstance().post(supportBanksUrl, params, new BankListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取全部银行列表
     */
    private void fetchGeneralBanks() {
        // 请求参数
        Map<String, String> params = new HashMap<>();

        // json参数
        JSONObject j = new JSONObject();
        try {
            j.put("token", UserCache.getInstance().getValue().getToken());
            params.put("params", j.toString());
            // 获取银行列表
            ApiClient.getInstance().post(generalBankListUrl, params, new BankNameCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     *提交绑卡数据
     */
    private void submitBindCard() {
        // 获取输入框数据
        String bankCardNumber = ((EditText) findViewById(R.id.edit_account)).getText().toString();

        // Accepts only 16 to 22 digits. A 16-digit number passes; a 15- or 23-digit string, or one
        // containing a space, shows the format toast and sends nothing. This format check runs
        // before the login check.
        if (TextUtils.isEmpty(bankCardNumber) || !TextUtils.isDigitsOnly(bankCardNumber) || bankCardNumber.length() < 16 || bankCardNumber.length() > 22) {
            ToastUtils.showToast("银行卡格式错误");
            return;
        }

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            // 请求参数
            Map<String, String> params = new HashMap<>();
            // json参数
            JSONObject j = new JSONObject();

            try {
                j.put("token", UserCache.getInstance().getValue().getToken());
                j.put("bankCard", bankCardNumber);
                // isFastPay=true,不开通快捷支付 (绑卡并开通，仅绑卡对应与该字段相反)
                j.put("isFastPay", !isFastPay);

                params.put("params", j.toString());
                // 提交请求
                ApiClient.getInstance().post(bindCardUrl, params, new BankCardWebCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
