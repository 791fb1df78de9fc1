/*
 * Confirms the popup choice on the create-content screen. It writes the activity's loanAmount into
 * the second form row, redraws the form list, closes the popup and then refreshes the loan
 * summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class DreamCreateContentConfirmListener implements View.OnClickListener {

    final DreamCreateContentActivity activity;

    DreamCreateContentConfirmListener(DreamCreateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.formItems.get(1).setSubtitle(activity.loanAmount);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();
        activity.refreshLoanSummary();
    }
}
