/*
 * Applies the wheel-chosen loan type when the popup's confirm button is clicked: loanType, which
 * WheelSelectionListener2 keeps current, becomes the first form row's subtitle, then the popup
 * closes and the summary is recomputed.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class ConfirmPopupClickListener implements View.OnClickListener {
    final DreamCreateContentActivity dreamActivity;

    ConfirmPopupClickListener(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dreamActivity.formItems.get(0).setSubtitle(dreamActivity.loanType);
        dreamActivity.formAdapter.notifyDataSetChanged();
        dreamActivity.popupWindow.dismiss();
        dreamActivity.refreshLoanSummary();
    }
}
