/*
 * Progress handler for the video upload whose body ignores every progress report it receives.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.dream;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressListener implements UpProgressHandler {

    final DreamCreateContentActivity activity;

    UploadProgressListener(DreamCreateContentActivity dreamCreateContentActivity) {
        this.activity = dreamCreateContentActivity;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
