/*
 * Click handler that only dismisses the activity's popupWindow, changing no other field of the
 * BackgroundActivity.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissPopupHideClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DismissPopupHideClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
