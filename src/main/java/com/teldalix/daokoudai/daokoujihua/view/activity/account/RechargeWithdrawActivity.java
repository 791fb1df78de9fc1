/*
 * Serves both recharge and withdrawal on one screen, chosen by the "isRecharge" extra. afterCreate
 * switches the title, label and visible section for withdrawal. onResume requests the charge or
 * withdraw info on every resume, and callbacks built with this activity receive the replies. For
 * recharge, openBankCard decides by the bank card's state whether to open a card screen or confirm
 * the charge. confirmRecharge checks the amount against the minimum and posts chargeConfirm. For
 * withdrawal, confirmWithdraw checks the info, card and amount bounds and posts withdrawConfirm.
 * onActivityResult chains through RechargeWithdrawCompleteActivity before closing with RESULT_OK.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DeviceUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.KeyboardUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.user.UserCache;
import com.teldalix.daokoudai.daokoujihua.model.BankCard;
import com.teldalix.daokoudai.daokoujihua.model.WithdrawInfo2;
import com.teldalix.daokoudai.daokoujihua.model.WithdrawInfo;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.view.widget.edittext.DecimalInputWatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值提现申请
 */
public class RechargeWithdrawActivity extends com.teldalix.daokoudai.daokoujihua.common.base.BaseActivity {

    /**
     * Request codes matched in onActivityResult. openBankCard starts its screens with 12 and 14
     * instead, which none of these cases match, so those results fall to default and are ignored.
     */
    private final int REQUEST_BIND_CARD = 1;
    private final int REQUEST_RECHARGE_COMPLETE = 2;
    private final int REQUEST_WITHDRAW_COMPLETE = 3;

    WithdrawInfo withdrawInfo;
    BankCard bankCard;

    /**
     * Set outside this file. confirmRecharge treats null as a network error and reads the minimum
     * amount and bank codes from it.
     */
    WithdrawInfo2 rechargeInfo;
    /**
     * Index into rechargeInfo.getBankCodes(). It is only used when isFastPay is false, and it must
     * then be within the list's range.
     */
    int channelIndex;
    boolean isFastPay;
    private boolean isRecharge;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_recharge_withdraw);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to recharge when the extra is absent.
        isRecharge = getIntent().getBooleanExtra("isRecharge", true);
    }

    @Override
    protected void saveState(android.os.Bundle bundle) {
        super.saveState(bundle);
        bundle.putBoolean("isRecharge", isRecharge);
    }

    @Override
    protected void restoreState(android.os.Bundle bundle) {
        super.restoreState(bundle);
        // saveState always writes this key, so the false default of getBoolean only applies to a
        // bundle not produced by saveState.
        isRecharge = bundle.getBoolean("isRecharge");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        TextView actionbarMiddle = (TextView) findViewById(R.id.actionbar_middle);
        // The layout's defaults are the recharge texts and section, so only withdrawal needs
        // changes here.
        if (!isRecharge) {
            actionbarMiddle.setText("提现");
        }

        TextView tvOperationAmount = (TextView) findViewById(R.id.tv_operation_amount);
        if (!isRecharge) {
            tvOperationAmount.setText( R.string.withdraw_amount);
        }

        LinearLayout llRecharge = (LinearLayout) findViewById(R.id.ll_recharge);
        LinearLayout llWithdraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        if (!isRecharge) {
            llRecharge.setVisibility(View.GONE);
            llWithdraw.setVisibility(View.VISIBLE);
        }

        EditText et_operation_amount_value = (EditText) findViewById(R.id.et_operation_amount_value);
        // The amount field is filtered by DecimalInputWatcher, and both confirm methods parse its
        // text.
        et_operation_amount_value.addTextChangedListener(new DecimalInputWatcher(et_operation_amount_value));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the info is re-requested whenever another screen, such as
        // BankCardAddActivity, returns here.
        if (isRecharge) {
            submitRecharge();
        } else {
            submitWithdraw();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND_CARD:
                case REQUEST_RECHARGE_COMPLETE:
                    Intent completeData = null;
                    // Binding a card opens the completion screen in recharge mode, while a
                    // recharge result opens it with isRecharge false.
                    switch (requestCode) {
                        case REQUEST_BIND_CARD:
                            completeData = new Intent(RechargeWithdrawActivity.this, RechargeWithdrawCompleteActivity.class)
                                    .putExtra("isRecharge", true);
                            break;
                        case REQUEST_RECHARGE_COMPLETE:
                            completeData = new Intent(RechargeWithdrawActivity.this, RechargeWithdrawCompleteActivity.class)
                                    .putExtra("isRecharge", false);
                            break;
                    }
                    String url = data.getStringExtra("url");
                    // The completion screen gets isFinish only when the returned url contains
                    // "ret_code=0000". A null url or any other code leaves the extra unset.
                    if (null != url && url.contains("ret_code=0000")) {
                        completeData.putExtra("isFinish", true);
                    }
                    // Both paths use REQUEST_WITHDRAW_COMPLETE, so an OK from the completion
                    // screen then closes this screen with RESULT_OK.
                    startActivityForResult(completeData, REQUEST_WITHDRAW_COMPLETE);
                    break;
                case REQUEST_WITHDRAW_COMPLETE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any id is checked, so every click dismisses it, even one
        // that matches nothing.
        KeyboardUtils.hideKeyboard(activity);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_open:
                openBankCard();
                break;
            case R.id.tv_bind_now:
                intent.setClass(this, BankCardAddActivity.class);
                // Started without a request code. The card state is refreshed by the info request
                // that onResume sends on return.
                startActivity(intent);
                break;
            case R.id.bt_withdraw:
                confirmWithdraw();
                break;
            case R.id.actionbar_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 开通银行卡快捷支付
     */
    private void openBankCard() {
        Intent intent = new Intent();
        // A missing card or status "UNVALID" sends the user to add a card. "WAIT_VALIDATE" does
        // nothing. A card whose fast pay is not supported also does nothing.
        if (bankCard == null) {                                     // 未绑定银行卡
            intent.setClass(this, BankCardAddActivity.class);
            startActivityForResult(intent, 12);
        } else if(bankCard.getStatus().equals("UNVALID")) {         // 审核失败
            intent.setClass(this, BankCardAddActivity.class);
            startActivityForResult(intent, 12);
        } else if(bankCard.getStatus().equals("WAIT_VALIDATE")) {   // 审核中

        } else {
            if (bankCard.isSupportFast()) {
                if (!bankCard.isOpenFastPay()) {                        // 绑定银行卡
                    intent.setClass(this, BankCardBindActivity.class);
                    intent.putExtra("bind_status", 2);
                    intent.putExtra("bank_card", bankCard);
                    startActivityForResult(intent, 14);
                } else {                                                // 快捷充值
                    // Setting isFastPay before confirmRecharge makes the request carry isFastPay
                    // true and omit chCode.
                    isFastPay = true;
                    confirmRecharge();
                }
            }
        }
    }

    /**
     * 加载充值信息
     */
    private void submitRecharge() {

        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject paramsObject = new JSONObject();
            try {
                paramsObject.put("token", UserCache.getInstance().getValue().getToken());
                // A JSONException leaves params empty, and the request below is still posted.
                params.put("params", paramsObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            // The request goes to baseUrl + "charge", and RechargeInfoCallback receives this
            // activity.
            ApiClient.getInstance().post(baseUrl + "charge", params, new RechargeInfoCallback(this));
        }
    }

    /**
     * 加载提现信息
     */
    private void submitWithdraw() {
        if (UserCache.getInstance().getValue() == null) {
            ToastUtils.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject paramsObject = new JSONObject();
            try {
                paramsObject.put("token", UserCache.getInstance().getValue().getToken());
                params.put("params", paramsObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "withdraw", params, new WithdrawInfoCallback(this));
        }
    }

    final void confirmRecharge() {
        String rechargeAmt = ((EditText)findViewById(R.id.et_operation_amount_value)).getText().toString();
        // An empty or non-numeric field leaves amount at 0, which is then compared with the
        // minimum like any other value.
        double amount = 0;
        try {
            amount = Double.parseDouble(rechargeAmt);
        } catch (NumberFormatException e) {
        }
        if (rechargeInfo == null) {
            ToastUtils.showToast(R.string.error_network);
        } else if (amount < rechargeInfo.getMinChargeAmount()) {
            ToastUtils.showToast("充值金额不能低于" + rechargeInfo.getMinChargeAmountText() + "元");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject paramsObject = new JSONObject();
            try {
                // The amount is sent as String.valueOf of the parsed double. For example, "12.5"
                // is sent as "12.5" and "100" as "100.0".
                paramsObject.put("amount", String.valueOf(amount));
                paramsObject.put("ip", DeviceUtils.getIpAddress(this));
                if (!isFastPay) {
                    paramsObject.put("chCode", rechargeInfo.getBankCodes().get(channelIndex));
                }
                paramsObject.put("isFastPay", isFastPay);
                paramsObject.put("token", UserCache.getInstance().getValue().getToken());
                params.put("params", paramsObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DialogHelper.showProgress(this, getString(R.string.doing));
            ApiClient.getInstance().post(baseUrl + "chargeConfirm", params, new RechargeWebCallback(this));
        }
    }

    private void confirmWithdraw() {
        // Checks run in order: info loaded, card chosen, card not under review. Only then is the
        // amount read.
        if (withdrawInfo == null) {
            ToastUtils.showToast(R.string.error_network);
        } else if (withdrawInfo.isBankCardInvalid()) {
            ToastUtils.showToast("请选择银行");
        } else if (withdrawInfo.getBankCard() != null && withdrawInfo.getBankCard().isWaitValidate()) {
            ToastUtils.showToast("银行卡审核中，不能提现");
        } else {
            String withdrawAmount = ((EditText)findViewById(R.id.et_operation_amount_value)).getText().toString();
            double amount = 0;
            try {
                amount = Double.parseDouble(withdrawAmount);
            } catch (NumberFormatException e) {
            }

            if (withdrawInfo == null) {
                ToastUtils.showToast(R.string.error_network);
            } else if (amount < withdrawInfo.getMinWithdrawAmt()) {
                ToastUtils.showToast("提现金额不能低于" + withdrawInfo.formatMinWithdrawAmt() + "元");
            } else if (amount > withdrawInfo.getAvailableWithDrawAmt()) {
                ToastUtils.showToast("提现金额不能超过" + withdrawInfo.formatAvailableWithDrawAmt()  + "元");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject paramsObject = new JSONObject();
                try {
                    // As with recharge, the amount is the parsed double converted with
                    // String.valueOf, so "100" is sent as "100.0".
                    paramsObject.put("amount", String.valueOf(amount));
                    paramsObject.put("token", UserCache.getInstance().getValue().getToken());
                    params.put("params", paramsObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogHelper.showProgress(this, getString(R.string.doing));
                ApiClient.getInstance().post(baseUrl + "withdrawConfirm", params, new WithdrawWebCallback(this));
            }
        }
    }
}
