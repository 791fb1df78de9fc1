/*
 * Finishes the activity with result code -25, which matches neither RESULT_OK nor RESULT_CANCELED,
 * so the caller must check for it explicitly.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

import android.view.View;

class VideoActivityBackListener implements View.OnClickListener {

    final VideoActivity activity;

    VideoActivityBackListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(-25);
        activity.finish();
    }
}
