/*
 * Background thread that measures the media directory with FileUtils.getPathSize and sends the
 * result to cacheHandler as message 1, which shows it as the cache size.
 */
package com.teldalix.daokoudai.daokoujihua.view.activity.account;

import android.os.Message;

import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

class CacheSizeThread extends Thread
{
    final SettingActivity activity;

    CacheSizeThread(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        long l = 0L;

        try
        {
            // If measuring throws, l stays 0 and message 1 is still sent, so the row shows "0K".
            l = FileUtils.getPathSize(MediaPaths.getMediaDir(), null, false);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        Message localMessage = activity.cacheHandler.obtainMessage(1);
        localMessage.obj = Long.valueOf(l);
        localMessage.sendToTarget();
    }
}
