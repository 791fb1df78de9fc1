/*
 * Click handler whose only action is dismissing the BackgroundActivity's popupWindow; it reads and
 * changes no other activity state.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissPopupBackClickListener implements View.OnClickListener {
    final BackgroundActivity activity;


    DismissPopupBackClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
