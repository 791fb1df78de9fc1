/*
 * Runnable that gates the institute dialog on the school field. A toast is shown if the school
 * subtitle still holds a fixed prompt. The run returns silently if no institutes are loaded.
 * Otherwise it opens showInstituteDialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.welcome;

import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

/**
 * 检测学校名称
 */
class SchoolNameCheckRunnable implements Runnable {

    final BackgroundActivity activity;

    SchoolNameCheckRunnable(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // equals is called on getSubtitle(), so form item 1 must have a non-null subtitle.
        if (activity.formItems.get(1).getSubtitle().equals("\u8bf7\u586b\u5199\u5c31\u8bfb\u5b66\u6821\u5168\u79f0")) {
            ToastUtils.showToast("\u8bf7\u5148\u586b\u5199\u5c31\u8bfb\u5b66\u6821\u5168\u79f0");
        } else if (activity.instituteList == null || activity.instituteList.size() == 0) {
            // A null or empty instituteList ends the run with no dialog and no toast.
            return;
        } else {
            activity.showInstituteDialog();
        }
    }

}
