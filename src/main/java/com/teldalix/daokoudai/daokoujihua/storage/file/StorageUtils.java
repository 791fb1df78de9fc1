/*
 * Resolves the app's storage directories and bridges files, Uris, raw resources, assets and the
 * media store. Paths are built by string concatenation and passed through getRootSubDir. That
 * method creates the directory via FileUtils.ensureDirPath, always returns it ending in a
 * separator, and falls back to the current storage root when creation fails. Unless an explicit
 * external flag is passed, the choice of external storage depends on isExternalStorageMounted at
 * the moment of each call. The media-store helpers either broadcast a scan and look the file up by
 * display name, or read one column from the first row of a query.
 */
package com.teldalix.daokoudai.daokoujihua.storage.file;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.teldalix.daokoudai.daokoujihua.common.util.DeviceUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储路径、资源读取及媒体库相关工具
 */

public class StorageUtils {
    public static final String TAG = StorageUtils.class.getSimpleName();
    public static final String ANDROID_DATA_PREFIX = "Android/data/";
    public static final String DATA_PREFIX = "data/";
    public static final String FILES_DIR_NAME = "files";
    public static final String CACHE_DIR_NAME = "cache";

    // 视频扩展名
    public static final String MP4_EXT = ".mp4";
    public static final String MP4_EXT_UPPER = ".MP4";

    public static final String PNG_EXT = ".png";
    public static final String PNG_EXT_UPPER = ".PNG";

    //图片扩展名
    public static final String JPEG_EXT = ".jpeg";
    public static final String JPEG_EXT_UPPER = ".JPEG";

    private StorageUtils() {
    }

    /**
     * 获得存储器根目录
     * external为true时返回外部存储根目录, 否则返回内部数据目录(/data)
     */
    public static String getStorageRoot(final boolean external) {
        File rootFile = Environment.getExternalStorageDirectory();
        // external picks the root directly, without checking whether external storage is mounted.
        if (external) // 外存
        {
            return rootFile.getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * 根目录路径, 外部存储已挂载时为外部存储根目录, 否则为/data
     * 例如: /mnt/sdcard
     */
    public static String getStorageRoot() {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment
                .getDataDirectory().getAbsolutePath();
    }

    /**
     * 应用根目录
     * 外部存储已挂载时，返回 {外部存储根目录}/Android/data/{包名}/
     * 否则返回 /data/data/{包名}/
     */

    public static String getAppDir(final Context context) {
        // Example: with external storage mounted at /storage/emulated/0 and package {pkg}, the
        // result is /storage/emulated/0/Android/data/{pkg}/; unmounted, it is /data/data/{pkg}/.
        // If the directory can't be created, the storage root is returned instead.
        return getRootSubDir(isExternalStorageMounted() ? getStorageRoot(true) + File.separator
                + ANDROID_DATA_PREFIX + context.getPackageName() : getStorageRoot(false)
                + File.separator + DATA_PREFIX + context.getPackageName());
    }

    /**
     * 获取应用根目录下的files目录
     */

    public static String getFilesDir(final Context context) {
        // getAppDir already ends in a separator, so this gives e.g. .../Android/data/{pkg}/files/.
        // If getAppDir fell back to the storage root, the files directory lands directly under
        // that root.
        return getRootSubDir(getAppDir(context) + FILES_DIR_NAME);
    }


    /**
     * Same as getFilesDir(Context), but the external flag replaces the mount check.
     */
    public static String getFilesDir(final Context context, boolean external) {
        return getRootSubDir(getAppDir(context,external) + FILES_DIR_NAME);
    }

    /**
     * 获取应用根目录下的cache目录，用于存放应用缓存数据
     */
    public static String getCacheDir(final Context context) {
        return getRootSubDir(getAppDir(context) + CACHE_DIR_NAME);
    }


    public static String getCacheDir(final Context context, boolean external) {
        return getRootSubDir(getAppDir(context,external) + CACHE_DIR_NAME);
    }

    /**
     * 应用根目录
     * external为true，返回 {外部存储根目录}/Android/data/{包名}/
     * external为false，返回 /data/data/{包名}/
     */
    public static String getAppDir(final Context context, boolean external) {
        return getRootSubDir(external ? getStorageRoot(true) + File.separator
                + ANDROID_DATA_PREFIX + context.getPackageName() : getStorageRoot(false)
                + File.separator + DATA_PREFIX + context.getPackageName());
    }

    /**
     * 应用外部私有目录下的Pictures目录, type参数未使用
     */
    public static File getPicturesDir(Context context, String type) {
        // getExternalFilesDir returns null when shared storage isn't available, and that null is
        // passed on unchanged.
        File targetFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return targetFile;
    }

    public static File getPublicDir(String type) {
        File targetFile = Environment.getExternalStoragePublicDirectory(type);
        return targetFile;
    }

    public static File uriToFile(Uri uri) {
        // Only the Uri's path component is kept, so the scheme and authority are dropped; a null
        // uri throws NullPointerException.
        String path = uri.getPath();
        return new File(path);
    }

    public static Uri fileToUri(File f) {
        return Uri.fromFile(f);
    }

    public static InputStream getRawResourceStream(Context context, int rawResId) {
        // The id must name a raw resource, otherwise Resources throws NotFoundException; the
        // caller owns and closes the returned stream.
        return context.getResources().openRawResource(rawResId);
    }

    public static InputStream getAssetStream(Context context, String assetName) {
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(assetName);
        } catch (IOException e) {
            // On failure the error is logged and null is returned, so callers must check the
            // stream; a stream that opens is theirs to close.
            LogUtils.logError(context, TAG, e.getMessage(), e);
        }
        return is;
    }

    /**
     * 外部存储(SD卡/内置存储)是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount or any other state gives false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断外部存储是否可以被拆除, 系统版本不支持查询时返回true
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        if (DeviceUtils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    /**
     * 在存储根路径下生成一级目录之前，必须确保该目录已创建
     */
    public static String getRootSubDir(final String rootSubDir) {
        // The fallback root is resolved fresh on each call, so it follows the current mount state.
        // The result always ends with a separator, e.g. ".../Android/data/{pkg}/cache" becomes
        // ".../cache/".
        final String root = getStorageRoot();
        return FileUtils.ensureDirPath(rootSubDir, root, true);
    }


    /**
     * 复制Asset目录下的文件到目标路径
     */
    public static void copyAssetToFile(Context context, String destPath, String fileName) throws IOException {
        // Empty arguments are logged together with a NullPointerException for the stack trace, but
        // nothing is thrown; the method simply returns.
        if (TextUtils.isEmpty(destPath) || TextUtils.isEmpty(fileName)) {
            LogUtils.logError(context, TAG, "destPath = " + destPath + "，fileName = " + fileName + "，目标路径和目标文件不能为空", new NullPointerException(
                    "fileName不能为空"));
            return;
        }

        // destPath names the target directory, not the file; a missing directory is created, and
        // the mkdirs result isn't checked.
        File file = new File(destPath);
        if (!FileUtils.isPresent(file)) {
            file.mkdirs();
        }
        OutputStream fos = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // The output file is the directory's absolute path plus "/" plus the asset name. An
            // asset that can't be opened throws IOException to the caller before this point.
            destPath = file.getAbsolutePath() + "/" + fileName;
            fos = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            int max = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((max = is.read(buffer)) > 0) {
                fos.write(buffer, 0, max);
            }
            fos.flush();
        }
        finally {
            // Both streams close in finally whether or not the copy succeeded, the output before
            // the input.
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * 将图片更新到媒体库
     */
    public static Uri scanImage(Activity act, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File imgFile = new File(filePath);
            Uri imgFileUri = Uri.fromFile(new File(filePath));
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgFileUri);
            // The broadcast only asks the media scanner to index the file. The fixed 500 ms sleep
            // that follows gives it time before the lookup, and it blocks the calling thread.
            act.sendBroadcast(scanFileIntent);

            // 稍候再查询媒体库
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Uri imageUri = null;
            Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = act.getContentResolver();
            // The lookup matches only the display name, not the folder. With several matching rows
            // the last one wins, and its column 0 is read as the id.
            Cursor cursor = contentResolver.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    new String[]{imgFile.getName()}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                long id = cursor.getLong(0);
                imageUri = ContentUris.withAppendedId(imgUri, id);
            }
            if (cursor != null) {
                cursor.close();
            }
            // If the scan hasn't finished or nothing matched, the plain file Uri is returned
            // instead of a media-store content Uri.
            if (imageUri == null) {
                imageUri = imgFileUri;
            }
            return imageUri;
        }

        return null;
    }

    /**
     * 将视频更新到媒体库
     */
    public static Uri scanVideo(Activity act, String filePath) {
        // Same broadcast, wait and display-name lookup as scanImage, run against the video table.
        if (!TextUtils.isEmpty(filePath)) {
            File videoFile = new File(filePath);
            Uri videoFileUri = Uri.fromFile(new File(filePath));
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoFileUri);
            act.sendBroadcast(scanFileIntent);
            // 稍候再查询媒体库
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Uri videoUri = null;
            Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = act.getContentResolver();
            Cursor cursor = contentResolver.query(videoContentUri, null, MediaStore.Video.Media.DISPLAY_NAME + "=?",
                    new String[]{videoFile.getName()}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                long id = cursor.getLong(0);
                videoUri = ContentUris.withAppendedId(videoContentUri, id);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (videoUri == null) {
                videoUri = videoFileUri;
            }
            return videoUri;
        }

        return null;
    }

    /** 获取APP内存限制 */
    public static int getAppMemoryLimit(Context context) {
        // getMemoryClass is in megabytes and is converted here to bytes: 256 gives 268,435,456. A
        // class of 2048 or more exceeds the int range and wraps.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
    }

    /** 计算存储卡的可用容量(字节) */
    @SuppressWarnings("deprecation")
    public static long getAvailableBytes(String dir) {
        // Block size and count are held in long before multiplying, so 4096-byte blocks times
        // 1,000,000 free blocks give 4,096,000,000 bytes without overflow. Any failure, such as a
        // path StatFs rejects, leaves 0.
        long size = 0;
        try {
            File file = new File(dir);
            StatFs statfs = new StatFs(file.getPath());
            // 获取block的SIZE
            long blockSize = statfs.getBlockSize();
            // 可使用的Block的数量
            long availableBlocks = statfs.getAvailableBlocks();
            // 可获取的到sd卡的大小
            size = blockSize * availableBlocks;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 从给定Uri源查询指定列，返回第一行该列的字符串值。
     */
    public static String queryMediaColumn(Activity act, Uri uri, String columnName) {
        Cursor cursor = null;
        String[] proj = {columnName};
        try {
            // managedQuery ties the cursor to the Activity's lifecycle, so it isn't closed here.
            // Only the first row is read; a missing column or a query error is logged and yields
            // null.
            cursor = act.managedQuery(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                String fieldValue = cursor.getString(columnIndex);
                return fieldValue;
            }
        } catch (Exception e) {
            Log.e(TAG,
                  "getMediaFileField Exception + " + e + ",\n uri: " + uri + ", fieldName: " + columnName);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从给定Uri查询_data列，返回文件路径, 查询失败时返回null。
     */
    public static String getFilePathFromUri(Activity act, Uri uri) {
        // Reads the DATA column (_data) from the first row; null when the query fails, returns no
        // row, or the provider lacks that column.
        String fieldName = MediaStore.Images.Media.DATA;
        Cursor cursor = null;

        try {
            cursor = act.managedQuery(uri, new String[] {fieldName}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(fieldName);
                String fieldValue = cursor.getString(columnIndex);
                return fieldValue;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String queryMediaColumnFirst(Activity act, Uri uri, String columnName) {
        Cursor cursor = null;
        String[] proj = {columnName};
        try {
            cursor = act.managedQuery(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The projection holds only columnName, so column 0 is that column and no index
                // lookup is needed.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG,
                  "getMediaFileField Exception + " + e + ",\n uri: " + uri + ", fieldName: " + columnName);
            e.printStackTrace();
        }
        return null;
    }

    public static String stripUriScheme(String mediaUri) {
        if (mediaUri == null)
            return null;
        int idx = mediaUri.indexOf(":");
        if (idx == -1)
            return null;
        return mediaUri.substring(idx + 1);
    }

}
