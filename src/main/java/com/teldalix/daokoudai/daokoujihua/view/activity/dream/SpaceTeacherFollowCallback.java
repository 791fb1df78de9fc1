/*
 * Handles the response to a follow request made from SpaceTeacherActivity: on success it sets the
 * activity result, reloads the teacher's home data and shows a toast, and whatever the outcome it
 * closes the progress dialog.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class SpaceTeacherFollowCallback extends ResponseCallback {

    final SpaceTeacherActivity teacherActivity;

    SpaceTeacherFollowCallback(SpaceTeacherActivity teacherActivity) {
        this.teacherActivity = teacherActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        teacherActivity.setResult(-12);
        teacherActivity.loadUserHome();
        ToastUtils.showToast("您关注TA");
    }

    @Override
    public void onFinish(boolean isSucceed) {
        DialogHelper.dismissProgress();
    }
}
