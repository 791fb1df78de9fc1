package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

/**
 * After the video is opened to all or the dream is published again, the list is loaded again
 * from the first page.
 */
class DreamReloadCallback extends ResponseCallback {
    final DreamActivity activity;

    DreamReloadCallback(DreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        DialogHelper.dismissProgress();
        activity.pageNo = 1;
        activity.pageCount = 1;
        activity.loadDreamList();
    }

    @Override
    public void onFinish(boolean success) {
        if (!success) {
            DialogHelper.dismissProgress();
        }
    }
}
