/*
 * Click handler whose single step is dismissing the BackgroundActivity's popupWindow, with no
 * other state read or written.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissPopupClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DismissPopupClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
