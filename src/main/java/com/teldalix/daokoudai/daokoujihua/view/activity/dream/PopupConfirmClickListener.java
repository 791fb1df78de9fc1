/*
 * On confirm, copies the selected loanPeriod into the subtitle of form item 2, redraws the form,
 * closes the popup and then refreshes the loan summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;


class PopupConfirmClickListener implements View.OnClickListener {

    final DreamCreateContentActivity activity;

    PopupConfirmClickListener(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.formItems.get(2).setSubtitle(activity.loanPeriod);
        activity.formAdapter.notifyDataSetChanged();
        activity.popupWindow.dismiss();

        activity.refreshLoanSummary();
    }
}
