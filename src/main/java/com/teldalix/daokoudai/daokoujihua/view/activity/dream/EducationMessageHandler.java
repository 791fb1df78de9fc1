/*
 * Handler that applies messages to the education screen. Code 10 writes the String in msg.obj into
 * tv_location_result and refreshes the list adapter. Code 11 shows that String as a toast, and any
 * other code is ignored.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ViewUtils;

class EducationMessageHandler extends Handler {
    final DreamCreateEducationActivity activity;

    EducationMessageHandler(DreamCreateEducationActivity educationActivity) {
        this.activity = educationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // For codes 10 and 11, msg.obj must be a String, or this cast throws
                // ClassCastException.
                String result = (String) msg.obj;

                ((TextView) ViewUtils.findViewCached(activity.getContentView(),
                        R.id.tv_location_result)).setText(result);

                activity.listAdapter.notifyDataSetChanged();
                break;
            case 11:
                ToastUtils.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
