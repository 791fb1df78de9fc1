/*
 * Displays a bound card's bank name, masked number and masked holder name, and picks one of three
 * layouts from the "bind_status" extra. The status and the BankCard both arrive as intent extras
 * and are saved and restored under the same keys. In the bindable layout, the open button posts a
 * quick-pay agreement request through signAgreement. A successful result under request code 1
 * turns that button into a disabled "processing" label, the same state shown when the card's
 * quick-pay status is already "HANDLING".
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity;
import com.teldalix.daokoudai.daokoujihua.common.util.SpanUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;
import com.teldalix.daokoudai.daokoujihua.model.BankCard;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 已添加银行卡展示页
 */
public class BankCardBindActivity extends BaseActivity {

    /**
     * The values that afterCreate switches on. Any other value leaves all three layouts as the XML
     * defines them and fills in nothing extra.
     */
    public static final int STATUS_UNBINDABLE = 1;
    public static final int STATUS_BINDABLE = 2;
    public static final int STATUS_BOUND = 3;

    /**
     * Falls back to STATUS_UNBINDABLE when the intent lacks the extra.
     */
    private int bindStatus = STATUS_UNBINDABLE;
    private final int defaultStatus = STATUS_UNBINDABLE;
    private BankCard bankCard;

    public static final int REQUEST_SIGN_AGREEMENT = 14;
    public static final int REQUEST_CHANGE_CARD = 15;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_bankcard_bind);
    }

    @Override
    protected void initData() {
        super.initData();
        bindStatus = getIntent().getIntExtra("bind_status", defaultStatus);
        // afterCreate dereferences bankCard without a null check, so the caller must pass a
        // "bank_card" extra.
        bankCard = (BankCard) getIntent().getSerializableExtra("bank_card");
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("bind_status", bindStatus);
        outState.putSerializable("bank_card", bankCard);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        bindStatus = savedInstanceState.getInt("bind_status");
        bankCard = (BankCard) savedInstanceState.getSerializable("bank_card");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // 银行
        TextView tvBindBank = (TextView) findViewById(R.id.tv_bankcard_bind_bank);
        // An empty bank name both clears the text and hides the view, so no blank row is left.
        tvBindBank.setText(TextUtils.isEmpty(bankCard.getBankName()) ? "" : bankCard.getBankName());
        if (TextUtils.isEmpty(bankCard.getBankName())) {
            tvBindBank.setVisibility(View.GONE);
        }
        // 银行卡号
        TextView tvBindBankCard = (TextView) findViewById(R.id.tv_bankcard_bind_bankcard);
        // The card number and the holder name are shown only in the form that ValidationUtils
        // masking returns.
        tvBindBankCard.setText(ValidationUtils.maskCardNumber(bankCard.getBankAccount()));
        // 用户名
        TextView tvBindUserName = (TextView) findViewById(R.id.tv_bankcard_bind_username);
        tvBindUserName.setText(ValidationUtils.maskAllButFirst(bankCard.getBankAccountName()));

        // 顶部银行卡相关提示
        TextView tvTip0 = (TextView) findViewById(R.id.tv_bankcard_bind_tip0);
        // 各绑卡状态对应的布局
        LinearLayout llBindUnbindable = (LinearLayout) findViewById(R.id.ll_bankcard_bind_unbindable);
        LinearLayout llBindBindable = (LinearLayout) findViewById(R.id.ll_bankcard_bind_bindable);
        LinearLayout llBindBound = (LinearLayout) findViewById(R.id.ll_bankcard_bind_bound);
        // 根据绑卡状态，显示相关布局
        switch (bindStatus) {
            case STATUS_UNBINDABLE:
                tvTip0.setVisibility(View.VISIBLE);
                llBindUnbindable.setVisibility(View.VISIBLE);
                llBindBindable.setVisibility(View.GONE);
                llBindBound.setVisibility(View.GONE);
                // 顶部更换银行卡点击变色提示
                BankCardChangeClickSpan clickSpan = new BankCardChangeClickSpan(this);
                TextView tvBindInfo = (TextView) findViewById(R.id.tv_bankcard_bind_info);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.blue_0));
                SpanUtils.setText(resources.getString(R.string.bankcard_bind_change));
                // Offsets 47 to 54 index into the bankcard_bind_change string. If that string's
                // wording changes, the click target and the blue colour must move with it. Both
                // spans cover the same range, and setText must come before them.
                SpanUtils.setSpan((Object) clickSpan, 47, 54);
                SpanUtils.setSpan(colorSpan, 47, 54);
                // Makes the click span respond to taps inside tvBindInfo.
                SpanUtils.setLinkMovable(tvBindInfo);
                tvBindInfo.setText(SpanUtils.getSpannable());
                // 底部更换银行卡规则提示
                ((TextView) findViewById(R.id.tv_bankcard_bind_tip1)).setText(Html.fromHtml(resources.getString(R.string.bankcard_bind_tip)));
                break;
            case STATUS_BOUND:
                tvTip0.setVisibility(View.GONE);
                llBindUnbindable.setVisibility(View.GONE);
                llBindBindable.setVisibility(View.GONE);
                llBindBound.setVisibility(View.VISIBLE);

                break;
            case STATUS_BINDABLE:
                tvTip0.setVisibility(View.GONE);
                llBindUnbindable.setVisibility(View.GONE);
                llBindBindable.setVisibility(View.VISIBLE);
                llBindBound.setVisibility(View.GONE);
                // 处理过程中，状态值为"HANDLING"
                if (!TextUtils.isEmpty(bankCard.getOpenFastPayStatus()) && bankCard.getOpenFastPayStatus().equals("HANDLING")) {
                    TextView tvBindOpen = (TextView) ViewUtils.findView(activity, R.id.tv_bankcard_bind_open);
                    tvBindOpen.setText("处理中，请稍等几分钟");
                    tvBindOpen.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the literal request code 1, not REQUEST_SIGN_AGREEMENT. RESULT_OK is passed back
        // whether or not the URL shows success.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String url = data.getStringExtra("url");
            // Only a URL containing "ret_code=0000" disables the button; any other URL leaves it
            // clickable for another attempt.
            if (url != null && url.contains("ret_code=0000")) {
                // 签约提交成功
                TextView tvBindOpen = (TextView) ViewUtils.findView(activity, R.id.tv_bankcard_bind_open);
                tvBindOpen.setText("处理中，请稍等几分钟");
                tvBindOpen.setEnabled(false);
            }
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two are ignored.
        switch (v.getId()) {

            // **********************  签约快捷支付  **********************//
            case R.id.tv_bankcard_bind_open:
                signAgreement();
                break;

            // **********************  返回  **********************//
            case R.id.actionbar_left:
                finish();
                break;
        }
    }

    /***
     * 签约交易协议
     */
    private void signAgreement() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            // 请求参数
            Map<String, String> params = new HashMap<>();
            // json参数
            JSONObject j = new JSONObject();
            try {
                j.put("token", UserCache.getInstance().getValue().getToken());
                // Only quick pay is switched on; the three password-free options are all sent as
                // false.
                j.put("fastPay", true); // 是否开通快捷支付
                j.put("noPwdFast", false);  // 是否快速支付免密
                j.put("noPwdInvest", false);   // 是否投资免密
                j.put("noPwdRepay", false);   // 是否还款免密
                // 提交参数
                params.put("params", j.toString());
                // The endpoint is built inline from baseUrl, and the callback receives this
                // activity.
                ApiClient.getInstance().post(baseUrl + "bindAgreement", params, new BankCardBindWebCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
