package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

class SchoolSelectedCheckRunnable implements Runnable {
    final DreamCreateEducationActivity activity;

    SchoolSelectedCheckRunnable(DreamCreateEducationActivity dreamCreateEducationActivity) {
        this.activity = dreamCreateEducationActivity;
    }

    /**
     * Opens the institute dialog only when two things hold: items[1] no longer shows the prompt
     * text, and an institute list with at least one entry has loaded.
     */
    @Override
    public void run() {
        if (this.activity.items.get(1).getSubtitle().equals("请选择就读学校")) {
            ToastUtils.showToast("请先选择就读学校");
        } else if (this.activity.instituteList == null || this.activity.instituteList.size() == 0) {
            ToastUtils.showToast("请重新选择就读学校");
        } else {
            this.activity.showInstituteDialog();
        }
    }
}
