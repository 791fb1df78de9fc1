/*
 * Qiniu progress handler whose callback ignores both the key and the percentage, so no upload
 * progress is shown from here.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.common;

class VideoUploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final VideoUploadActivity activity;

    VideoUploadProgressListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
