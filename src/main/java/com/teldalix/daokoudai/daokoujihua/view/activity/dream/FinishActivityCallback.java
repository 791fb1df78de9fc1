/*
 * Network callback that finishes DreamCreateContentActivity when a request succeeds, ignoring the
 * response body; onFinish dismisses the progress dialog whatever the success flag says.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class FinishActivityCallback extends ResponseCallback {
    final DreamCreateContentActivity dreamActivity;

    FinishActivityCallback(DreamCreateContentActivity activity) {
        this.dreamActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        dreamActivity.finish();
    }

    @Override
    public void onFinish(boolean success) {
        DialogHelper.dismissProgress();
    }
}
