/*
 * Builds the app's media and log directories on top of StorageUtils and hands out names for new
 * capture files. Each directory getter appends a fixed name to the files or cache directory and
 * passes it through StorageUtils.getRootSubDir. As a result, every call creates the directory if
 * needed and returns it with a trailing separator. The new*Uri methods name a file after the
 * current getNowBeijingMillis value, so two calls that read the same value produce the same Uri.
 * None of these methods creates the file itself.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import android.net.Uri;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.util.time.DateTimeUtils;

import java.io.File;

/**
 * 媒体SD卡存储路径
 */

public class MediaPaths {
    public static final String TAG = MediaPaths.class.getSimpleName();
    public static final String COMMON_DIR_NAME = "common"; // 公共目录名称
    public static final String CAPTURE_IMAGE_DIR_NAME = "img_capture"; // 照片目录名称
    public static final String COMMON_IMAGE_DIR_NAME = "img_common"; // 照片目录名称
    public static final String CAPTURE_VIDEO_DIR_NAME = "video_capture"; // 视频目录名称
    public static final String COMMON_VIDEO_DIR_NAME = "video_common"; // 视频目录名称
    public static final String LOG_DIR_NAME = "log"; // 日志目录名称
    /**
     * Holds the same value as LOG_DIR_NAME, so both names point at one directory.
     */
    public static final String LOG_DIR_NAME_ALT = "log"; // 日志目录名称
    public static final String LOG_FILE_NAME = "log.txt"; // 日志文件名称
    public static final String MEDIA_DIR_NAME = "media"; // 媒体目录名称

    private MediaPaths() {
    }

    public static String getLogDir() {
        // Only the log directory sits under the files directory; all the media directories below
        // sit under the cache directory.
        return StorageUtils.getRootSubDir(StorageUtils.getFilesDir(AppRoot.getAppContext()) + LOG_DIR_NAME);
    }

    public static String getCaptureImageDir() {
        return StorageUtils.getRootSubDir(StorageUtils.getCacheDir(AppRoot.getAppContext()) + CAPTURE_IMAGE_DIR_NAME);
    }

    public static String getCommonImageDir() {
        return StorageUtils.getRootSubDir(StorageUtils.getCacheDir(AppRoot.getAppContext()) + COMMON_IMAGE_DIR_NAME);
    }

    public static String getCaptureVideoDir() {
        return StorageUtils.getRootSubDir(StorageUtils.getCacheDir(AppRoot.getAppContext()) + CAPTURE_VIDEO_DIR_NAME);
    }

    public static String getCommonVideoDir() {
        return StorageUtils.getRootSubDir(StorageUtils.getCacheDir(AppRoot.getAppContext()) + COMMON_VIDEO_DIR_NAME);
    }

    public static String getMediaDir() {
        return StorageUtils.getRootSubDir(StorageUtils.getCacheDir(AppRoot.getAppContext()) + MEDIA_DIR_NAME);
    }

    public static String getImagePath(final String url) {
        // The name is Encryptor.hash of the url plus .jpeg, inside the common image directory. The
        // file is neither created nor checked, and passing the path through File only normalizes
        // the string.
        String path = getCommonImageDir() + Encryptor.hash(url) + StorageUtils.JPEG_EXT; // 以请求地址的hash值作为文件名
        File file = new File(path);
        return file.getPath();
    }

    /**
     * 拍照生成Uri，不返回文件路径
     */
    public static Uri newCaptureImageUri() {
        final long t = DateTimeUtils.getNowBeijingMillis();
        File file = new File(getCaptureImageDir(), t + StorageUtils.JPEG_EXT);
        return Uri.fromFile(file);
    }

    /**
     * 拍视频生成Uri，不返回文件路径
     */
    public static Uri newCaptureVideoUri() {
        final long t = DateTimeUtils.getNowBeijingMillis();
        File file = new File(getCaptureVideoDir(), t + StorageUtils.MP4_EXT);
        return Uri.fromFile(file);
    }

    /**
     * 生成普通照片Uri，不返回文件路径
     */
    public static Uri newCommonImageUri() {
        final long t = DateTimeUtils.getNowBeijingMillis();
        File file = new File(getCommonImageDir(), t + StorageUtils.JPEG_EXT);
        return Uri.fromFile(file);
    }

    /**
     * 生成普通视频Uri，不返回文件路径
     */
    public static Uri newCommonVideoUri() {
        final long t = DateTimeUtils.getNowBeijingMillis();
        File file = new File(getCommonVideoDir(), t + StorageUtils.MP4_EXT);
        return Uri.fromFile(file);
    }
}
