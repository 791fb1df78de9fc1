/*
 * Receives the upload progress callbacks of the dream video. It ignores them, so no progress is
 * shown.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.qiniu.android.storage.UpProgressHandler;

class DreamVideoProgressListener implements UpProgressHandler {
    final DreamVideoActivity activity;

    DreamVideoProgressListener(DreamVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
