package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardAddActivity activity;

    BankItemClickListener(BankCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isFastPay) {
            activity.selectedBindOnlyIndex = position;
            activity.tvSelectBank.setText((CharSequence) activity.bindOnlyBankNames.get(position));
        } else {
            activity.selectedFastIndex = position;
            activity.tvSelectBank.setText((CharSequence) activity.fastBankNames.get(position));
        }
        // The row is marked selected in the adapter after its name is shown, then the dropdown is
        // deselected and hidden.
        activity.bankAdapter.setSelectedIndex(position);
        activity.tvSelectBank.setSelected(false);
        activity.lvBank.setVisibility(View.GONE);
    }
}
