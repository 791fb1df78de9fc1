/*
 * Background thread that calls FileUtils.deleteDirExcept on the media directory, then sends
 * message 2 to the settings activity's cacheHandler, which shows zero and a toast.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

class CacheClearThread extends Thread
{
    final SettingActivity activity;

    CacheClearThread(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        FileUtils.deleteDirExcept(MediaPaths.getMediaDir(), false, null, null);
        activity.cacheHandler.sendEmptyMessage(2);
    }
}
