/*
 * Sets result code -25 and then closes the activity; the result is set first so that it is the
 * code the caller receives.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class VideoActivityCancelListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoActivityCancelListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(-25);
        activity.finish();
    }
}
