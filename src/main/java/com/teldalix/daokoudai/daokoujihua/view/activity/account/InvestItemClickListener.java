/*
 * When an investment row is tapped, stores its position, project number and investment transaction
 * id on the activity, then requests that investment's return list.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.teldalix.daokoudai.daokoujihua.model.InvestRecord;

class InvestItemClickListener implements AdapterView.OnItemClickListener {
    final InvestManagerActivity activity;

    InvestItemClickListener(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is used as the adapter index. InvestContractClickListener later
        // reads the same selectedPosition to find the agreement URL.
        activity.selectedPosition = position;
        activity.projectConcept =
                ((InvestRecord) activity.investAdapter.getItem(activity.selectedPosition)).getProjectNo();
        activity.investTransId =
                ((InvestRecord) activity.investAdapter.getItem(activity.selectedPosition)).getInvestTransId();
        activity.loadInvestReturnList();
    }
}
