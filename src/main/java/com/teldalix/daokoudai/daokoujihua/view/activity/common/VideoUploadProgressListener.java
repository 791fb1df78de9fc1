package com.teldalix.daokoudai.daokoujihua.view.activity.common;

class VideoUploadProgressListener implements com.qiniu.android.c.p {
    final VideoUploadActivity activity;

    VideoUploadProgressListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress reports are ignored; nothing is shown per percent.
     */
    @Override
    public void a(String key, double percent) {
    }
}
