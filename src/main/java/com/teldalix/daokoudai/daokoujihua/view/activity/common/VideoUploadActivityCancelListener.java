/*
 * Closes the activity after setting result code -25, a custom code distinct from RESULT_OK and
 * RESULT_CANCELED that callers must test for.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class VideoUploadActivityCancelListener implements View.OnClickListener {

    final VideoUploadActivity activity;

    VideoUploadActivityCancelListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(-25);
        activity.finish();
    }
}
