package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

/**
 * After the password is changed, the user is logged out so that the new password is used to log
 * in again.
 */
class ChangeLoginPswCallback extends ResponseCallback
{
    final ChangeLoginPswActivity activity;

    ChangeLoginPswCallback(ChangeLoginPswActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        DialogHelper.dismissProgress();
        ToastUtils.showToast("密码修改成功，请重新登录");
        activity.logout();
    }

    @Override
    public void onFinish(boolean flag)
    {
        if (!flag)
            DialogHelper.dismissProgress();
    }
}
