package com.teldalix.daokoudai.daokoujihua.common.base;

import com.qiniu.android.c.a_2;
import com.qiniu.android.c.h;
import com.qiniu.android.c.o;
import com.qiniu.android.c.r;
import com.qiniu.android.c.w;
import com.qiniu.android.c.z;

import java.io.File;

/**
 * 上传工具
 */

public class UploadHelper {
    /**
     * Process-wide singleton; the static manager is built once with the first config seen.
     */
    private static UploadHelper instance = null;
    private static r uploadManager = null;

    private UploadHelper(a_2 config) {
        if (null != config) {
            UploadHelper.uploadManager = new r(config);
        } else {
            UploadHelper.uploadManager = new r();
        }
    }

    /**
     * Only the first call's config is used. Later calls ignore their argument and return the
     * existing instance.
     */
    public static UploadHelper getInstance(a_2 config) {
        if (null == instance) {
            synchronized (UploadHelper.class) {
                if (null == instance) {
                    instance = new UploadHelper(config);
                }
            }
        }
        return instance;
    }

    public r getUploadManager() {
        return uploadManager;
    }

    public void upload(File file, String key, String token, o upCompletionHandler, w UploadOptions) {
        uploadManager.a(file, key, token, upCompletionHandler, UploadOptions);
    }

    /**
     * The two sizes work out to 262144 and 524288.
     */
    public static a_2 defaultConfig() {
        return new a_2.a_3()
                .b(256 * 1024)
                .c(512 * 1024)
                .d(10)
                .e(60)
                .a((h) null)
                .a(null, null)
                .a(z.a)
                .a();
    }
}
