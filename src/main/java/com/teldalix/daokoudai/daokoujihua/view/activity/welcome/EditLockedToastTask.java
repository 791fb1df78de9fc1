/*
 * Runnable that only shows a fixed toast warning that once edited, the field cannot be edited
 * again. It reads no activity state.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class EditLockedToastTask implements Runnable {
    final BackgroundActivity activity;

    EditLockedToastTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        ToastUtils.showToast("编辑后则不可再编辑");
    }
}
