/*
 * Handles the reply to a follow request on DreamDetailActivity. Success shows a toast and switches
 * the follow view inside part_1 to its checked "已关注" state. Finish closes the progress dialog and
 * enables that view again.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.common.util.DialogHelper;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

class DreamDetailFollowCallback extends ResponseCallback {

    final DreamDetailActivity activity;

    DreamDetailFollowCallback(DreamDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {

        ToastUtils.showToast("您已关注TA了");
        // The view is looked up inside the part_1 layout of the content view each time rather than
        // kept in a field.
        CheckedTextView tv = ViewUtils.findView(
                ViewUtils.<LinearLayout>findView(
                        activity.getContentView(), R.id.part_1),
                R.id.ctv_follow);
        tv.setChecked(true);
        tv.setText("已关注");
    }

    @Override
    public void onFinish(boolean succ) {
        DialogHelper.dismissProgress();
        // Re-enabling happens here instead of in onSuccess, so a failed request that still reaches
        // onFinish leaves the view clickable.
        ViewUtils.findView(
                ViewUtils.<LinearLayout>findView(activity.getContentView(), R.id.part_1),
                R.id.ctv_follow)
                .setEnabled(true);
    }
}
