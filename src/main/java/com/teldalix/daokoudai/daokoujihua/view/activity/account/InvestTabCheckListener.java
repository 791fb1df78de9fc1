/*
 * Maps the checked tab of the investment page to a status filter string, then resets paging,
 * empties the list and requests the first page under the new filter.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.widget.RadioGroup;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.base.RadioTabController;

class InvestTabCheckListener implements RadioTabController.CheckedListener {
    final InvestManagerActivity activity;

    InvestTabCheckListener(InvestManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChecked(RadioGroup group, int checkedId) {
        // tab_1 selects 2;3, tab_2 selects 4 and tab_3 selects 5. Any other id keeps the previous
        // filter but still resets and reloads.
        switch (checkedId) {
        case R.id.tab_1:
            activity.statusFilter = "2;3";
            break;
        case R.id.tab_2:
            activity.statusFilter = "4";
            break;
        case R.id.tab_3:
            activity.statusFilter = "5";
            break;
        }
        // Both counters go back to 1 and the adapter is cleared before the load. This matters
        // because InvestDataCallback only appends rows.
        activity.currentPage = 1;
        activity.maxPage = 1;
        activity.investAdapter.clear();
        activity.loadInvestList();
    }
}
