/*
 * Click listener that only dismisses popupWindow; it does not touch loanType, formItems or the
 * loan summary.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final DreamCreateContentActivity dreamActivity;

    PopupDismissClickListener(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dreamActivity.popupWindow.dismiss();
    }
}
