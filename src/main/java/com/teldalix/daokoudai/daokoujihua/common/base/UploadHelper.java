/*
 * Holds a single process-wide Qiniu UploadManager behind a lazily created singleton and offers a
 * default configuration for it. The configuration passed to the first getInstance call builds the
 * manager, with defaultConfig used when it is null. Later calls return the same instance and
 * ignore their argument, and every upload goes through that one manager.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

/**
 * 上传工具
 */

public class UploadHelper {
    private static UploadHelper instance = null;
    private static UploadManager uploadManager = null;

    private UploadHelper(Configuration config) {
        if (null != config) {
            UploadHelper.uploadManager = new UploadManager(config);
        } else {
            UploadHelper.uploadManager = new UploadManager(defaultConfig());
        }
    }

    public static UploadHelper getInstance(Configuration config) {
        if (null == instance) {
            synchronized (UploadHelper.class) {
                if (null == instance) {
                    instance = new UploadHelper(config);
                }
            }
        }
        return instance;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * Delegates straight to UploadManager.put; the result is reported through the completion
     * handler.
     */
    public void upload(File file, String key, String token, UpCompletionHandler upCompletionHandler, UploadOptions UploadOptions) {
        uploadManager.put(file, key, token, upCompletionHandler, UploadOptions);
    }

    public static Configuration defaultConfig() {
        // The upload host can be overridden with the qiniu.up system property, and the same host
        // is used for both addresses of the zone.
        String upHost = System.getProperty("qiniu.up", "http://upload.qiniu.com");
        // Files above 512 KB are uploaded in 256 KB chunks; the connect and response timeouts are
        // 10 and 60 seconds.
        return new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder((Recorder) null)
                .recorder(null, null)
                .zone(new Zone(new ServiceAddress(upHost), new ServiceAddress(upHost)))
                .build();
    }
}
