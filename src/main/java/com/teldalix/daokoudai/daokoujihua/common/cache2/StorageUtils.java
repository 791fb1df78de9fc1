/*
 * Helpers for external storage state, free space and choosing a cache directory, with version
 * checks for older Android releases. getCacheFile prefers the external cache directory and falls
 * back to the app's internal files directory.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.teldalix.daokoudai.daokoujihua.common.util.DeviceUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.io.File;

public class StorageUtils {
	private static final long MIN_FREE_BYTES = 10 * 1024 * 1024; // 10MB

	public static boolean isExternalMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static File getExternalDir() {
		File ext = null;
		if (isExternalMounted()) {
			ext = Environment.getExternalStorageDirectory();
		}
		return ext;
	}

	public static long getAvailableBytes() {
		long freeBytes = 0;
		String sdCard = Environment.getExternalStorageDirectory().toString();
		try {
			StatFs stat = new StatFs(sdCard);
			long availableBlocks = stat.getAvailableBlocks();
			long blockSize = stat.getBlockSize();
			// Free bytes are available blocks times block size. For example, 2560 blocks of 4096
			// bytes give 10,485,760 bytes, exactly the 10MB minimum, so hasEnoughSpace returns
			// true. A RuntimeException leaves 0.
			freeBytes = availableBlocks * blockSize;
		} catch (RuntimeException ex) {
		}
		return freeBytes;
	}

	public static boolean hasEnoughSpace() {
		return getAvailableBytes() >= MIN_FREE_BYTES;
	}

	public static File getCacheFile(Context context, String uniqueName) {
		File file = null;
		try {
			String cachePath;
			// The external cache is used when storage is mounted or not removable. Only removable,
			// unmounted storage goes straight to the internal files directory.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !isExternalRemovable()) {
				cachePath = getExternalCacheDir(context).getPath();
			} else {
				cachePath = context.getFilesDir().getPath();
			}
			file = new File(cachePath + File.separator + uniqueName);
		}catch (Exception e){
			e.printStackTrace();
			// Any failure above, such as a null external cache dir, falls back to the internal
			// files dir. The application instance is used when no context was passed.
			if(context==null){
				context=AppRoot.getInstance();
			}
			file = new File(context.getFilesDir().getPath() + File.separator + uniqueName);
		}
			return file;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isExternalRemovable() {
		// Before Gingerbread, storage is treated as removable.
		return (DeviceUtils.hasGingerbread()) ? Environment.isExternalStorageRemovable() : true;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		File file;
		if (DeviceUtils.hasFroyo()) {
			file = context.getExternalCacheDir();
		} else {
			// Before Froyo, the path is built by hand under the external storage root.
			final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
			file = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
		}
		return file;
	}
}
