/*
 * Handles a tap on the recharge bank list: the tapped position becomes the activity's channel
 * index, fast pay is turned off, and then the recharge is confirmed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener2 implements AdapterView.OnItemClickListener {
    final RechargeInfoCallback owner;

    BankItemClickListener2(RechargeInfoCallback paramRechargeInfoCallback) {
        owner = paramRechargeInfoCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        owner.activity.channelIndex = paramInt;
        owner.activity.isFastPay = false;
        owner.activity.confirmRecharge();
    }
}
