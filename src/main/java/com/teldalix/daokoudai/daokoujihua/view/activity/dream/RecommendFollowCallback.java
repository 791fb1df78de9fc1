/*
 * When a follow request succeeds on the recommend screen, resets both paged lists to their first
 * page, reloads teachers and students, and shows a toast. The progress dialog is hidden on finish.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class RecommendFollowCallback extends ResponseCallback {

    final RecommendActivity activity;

    RecommendFollowCallback(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // Both the page and max-page counters are set back to 1 for each list, so both loads start
        // again from the first page.
        activity.studentPage = 1;
        activity.studentMaxPage = 1;
        activity.teacherPage = 1;
        activity.teacherMaxPage = 1;
        activity.loadTeachers();
        activity.loadStudents();
        ToastUtils.showToast("您关注TA");
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
