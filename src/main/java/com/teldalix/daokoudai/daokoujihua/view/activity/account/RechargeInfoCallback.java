/*
 * Fills the recharge side of RechargeWithdrawActivity from the server's recharge info. The parsed
 * info and bank card are stored on the activity, the available amount and a hint ending in the
 * minimum charge amount text are shown, the fast-pay row is labelled from the card state, and the
 * bank list is wired. A tap on a bank then goes through BankItemClickListener2 to confirmRecharge.
 * The progress dialog closes when the request ends, whether it worked or not.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.EditText;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils2;
import com.teldalix.daokoudai.daokoujihua.model.WithdrawInfo2;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.view.dream.BankNameAdapter;
import com.teldalix.daokoudai.daokoujihua.view.widget.list.NListView;

import org.json.JSONObject;

class RechargeInfoCallback extends ResponseCallback {
    final RechargeWithdrawActivity activity;

    RechargeInfoCallback(RechargeWithdrawActivity paramRechargeWithdrawActivity) {
        this.activity = paramRechargeWithdrawActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // paramObject must be a JSONObject, or the cast throws.
        activity.rechargeInfo = WithdrawInfo2.fromJson((JSONObject) paramObject);
        activity.bankCard = activity.rechargeInfo.getWithdrawBankcard();
        ((TextView) activity.findViewById(R.id.tv_usable_amount_value)).setText(activity.rechargeInfo.getAvailableAmountText());
        ((EditText) activity.findViewById(R.id.et_operation_amount_value)).setHint("\u6700\u5c0f\u5145\u503c\u91d1\u989d\u4e3a" + activity.rechargeInfo.getMinChargeAmountText());
        TextView textView = (TextView) activity.findViewById(R.id.tv_open);
        // The checks run in order and the first match wins; null must come first because getStatus
        // would throw on it. No card or UNVALID gives recharge_open_1, WAIT_VALIDATE gives
        // recharge_open_3, no fast support gives recharge_open_2, and fast support that is not
        // opened gives recharge_open_1 again. Only an opened fast-pay card shows its masked
        // number.
        if (activity.bankCard == null) {
            textView.setText(R.string.recharge_open_1);
        } else if (activity.bankCard.getStatus().equals("UNVALID")) {
            textView.setText(R.string.recharge_open_1);
        } else if (activity.bankCard.getStatus().equals("WAIT_VALIDATE")) {
            textView.setText(R.string.recharge_open_3);
        } else if (!activity.bankCard.isSupportFast()) {
            textView.setText(R.string.recharge_open_2);
        } else if (!activity.bankCard.isOpenFastPay()) {
            textView.setText(R.string.recharge_open_1);
        } else {
            textView.setText(ValidationUtils.maskCardNumber(activity.bankCard.getBankAccount()));
        }

        TextView bankSelectView = (TextView) activity.findViewById(R.id.tv_bank_select);
        NListView nListView = (NListView) activity.findViewById(R.id.lv_bank);
        // The listener holds this callback and reaches the activity through its activity field.
        nListView.setOnItemClickListener(new BankItemClickListener2(this));
        nListView.setAdapter(
                new BankNameAdapter(activity, activity.rechargeInfo.getBankNames()));
        ViewUtils2.bindToggle(bankSelectView, nListView);
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        DialogHelper.dismissProgress();
    }
}
