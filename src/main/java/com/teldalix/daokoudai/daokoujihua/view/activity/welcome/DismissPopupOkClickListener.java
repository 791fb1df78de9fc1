/*
 * Click handler whose sole action is dismissing the BackgroundActivity's popupWindow; it stores
 * nothing from the popup.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissPopupOkClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DismissPopupOkClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
