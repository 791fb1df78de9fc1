/*
 * Click handler that only dismisses the activity's popupWindow, leaving form items and education
 * entries unchanged.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissPopupCancelClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DismissPopupCancelClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
