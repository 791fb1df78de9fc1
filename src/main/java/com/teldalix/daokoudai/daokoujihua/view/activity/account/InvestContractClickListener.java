/*
 * Closes the repayment list dialog and opens a titled web page showing the contract agreement of
 * the investment record last tapped in the list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.content.Intent;
import android.view.View;

import com.teldalix.daokoudai.daokoujihua.model.InvestRecord;
import com.teldalix.daokoudai.daokoujihua.view.activity.common.WebPageBrowserWebWithTitleActivity;

class InvestContractClickListener implements View.OnClickListener {
    final InvestManagerActivity activity;

    InvestContractClickListener(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repayListDialog.dismiss();
        Intent intent = new Intent(activity, WebPageBrowserWebWithTitleActivity.class);
        intent.putExtra("title", "合同协议");
        // selectedPosition is set by InvestItemClickListener when a row is tapped. The agreement
        // URL of that row is passed as the url extra, so a row must have been tapped first.
        intent.putExtra(
                "url",
                ((InvestRecord) activity.investAdapter.getItem(activity.selectedPosition)).getInvestAgreementUrl());
        activity.startActivity(intent);
    }
}
