/*
 * Opens the institute dialog only after a school has been chosen and institutes have loaded.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class SchoolCheckTask implements Runnable {
    final BackgroundActivity activity;

    SchoolCheckTask(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    @Override
    public void run() {
        // If the second form item still shows its placeholder subtitle, no school has been chosen.
        // If a school is chosen but the list is null or empty, nothing happens.
        if (this.activity.formItems.get(1).getSubtitle().equals("请填写就读学校全称")) {
            ToastUtils.showToast("请先填写就读学校全称");
        } else if (this.activity.instituteList != null && this.activity.instituteList.size() != 0) {
            this.activity.showInstituteDialog();
        }
    }
}
