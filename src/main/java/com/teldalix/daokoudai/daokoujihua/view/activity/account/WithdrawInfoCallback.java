/*
 * Fills the withdraw side of RechargeWithdrawActivity from the server's withdraw info. The parsed
 * info and bank card are stored on the activity, the available amount and a hint ending in the
 * minimum withdraw amount are shown, and then either the bound or the unbound card layout is
 * chosen. The three unusable card states disable the withdraw button. For a usable card the button
 * is left as it is, and an AmountTextWatcher then ties it to whether the amount field has text.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.model.WithdrawInfo;
import com.teldalix.daokoudai.daokoujihua.core.util.text.ValidationUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

import org.json.JSONObject;

class WithdrawInfoCallback extends ResponseCallback {
    final RechargeWithdrawActivity activity;

    WithdrawInfoCallback(RechargeWithdrawActivity paramRechargeWithdrawActivity) {
        this.activity = paramRechargeWithdrawActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // paramObject must be a JSONObject, or the cast throws.
        activity.withdrawInfo = WithdrawInfo.parse((JSONObject) paramObject);
        activity.bankCard = activity.withdrawInfo.getBankCard();
        ((TextView) activity.findViewById(R.id.tv_usable_amount_value)).setText(activity.withdrawInfo.formatAvailableWithDrawAmt());
        ((EditText) activity.findViewById(R.id.et_operation_amount_value)).setHint("\u6700\u5c0f\u63d0\u73b0\u91d1\u989d\u4e3a" + activity.withdrawInfo.formatMinWithdrawAmt());
        LinearLayout linearLayout1 = (LinearLayout) activity.findViewById(R.id.ll_withdraw_bind);
        LinearLayout linearLayout2 = (LinearLayout) activity.findViewById(R.id.ll_withdraw_unbind);
        TextView textView1 = (TextView) activity.findViewById(R.id.tv_withdraw_bankname);
        TextView textView2 = (TextView) activity.findViewById(R.id.tv_withdraw_bankcard);
        TextView textView3 = (TextView) activity.findViewById(R.id.tv_withdraw_state);
        Button button = (Button) activity.findViewById(R.id.bt_withdraw);
        // Null must be tested first, because getStatus would throw on it. No card or UNVALID gives
        // the unbound layout and a disabled button. WAIT_VALIDATE gives the bound layout with the
        // bank name, the masked number, a fixed status text and a disabled button. Any other
        // status gives the bound layout with an empty status.
        if (activity.bankCard == null) {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            button.setEnabled(false);
        } else if (activity.bankCard.getStatus().equals("UNVALID")) {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            button.setEnabled(false);
        } else if (activity.bankCard.getStatus().equals("WAIT_VALIDATE")) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            button.setEnabled(false);
            textView1.setText(activity.bankCard.getBankName());
            textView2.setText(ValidationUtils.maskCardNumber(activity.bankCard.getBankAccount()));
            textView3.setText("\u5ba1\u6838\u4e2d \u00b7\u00b7\u00b7");
        } else {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            textView1.setText(activity.bankCard.getBankName());
            textView2.setText(ValidationUtils.maskCardNumber(activity.bankCard.getBankAccount()));
            textView3.setText("");
            EditText editText = (EditText) activity.findViewById(R.id.et_operation_amount_value);
            // A new watcher is added on each successful response, and every watcher sets the
            // button from the same field.
            editText.addTextChangedListener(new AmountTextWatcher(this, button, editText));
        }
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        // Also runs when the request fails.
        DialogHelper.dismissProgress();
    }
}
