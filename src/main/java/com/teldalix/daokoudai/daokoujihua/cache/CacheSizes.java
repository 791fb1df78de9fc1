package com.teldalix.daokoudai.daokoujihua.cache;

import android.app.ActivityManager;
import android.content.Context;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;

public class CacheSizes {

	/** Number of bytes in a single megabyte */
	public static final int ONE_MEGABYTE = 1024 * 1024;

	public static final int TEN_MEGABYTES = 10 * ONE_MEGABYTE;
	public static final int FORTY_TWO_MEGABYTES = 42 * ONE_MEGABYTE;

	/**
	 * @return an eighth of the runtime's maximum heap size.
	 */
	public static int getMaxHeapCacheSize() {
		return (int) Runtime.getRuntime().maxMemory() / 8;
	}

	/**
	 * Scales the cache size with the device's memory class.
	 */
	public static int computeCacheSize(Context context) {
		// 64 MB, the dividing point of the two scales.
		final long THRESHOLD = 64 << 20;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final long memory = am.getMemoryClass() * 1024 * 1024;
		LogUtils.log("netr", "memory" + memory);
		int size = 0;
		// Below 64 MB, it scales linearly toward 10 MB. A 32 MB memory class gives 5 MB.
		if (memory < THRESHOLD) {
			size = (int) (TEN_MEGABYTES * memory / THRESHOLD);
		} else {
			// Above that, 10 MB plus half the excess. A 128 MB memory class gives 10 + 32 = 42 MB.
			size = (int) ((memory - THRESHOLD) * (THRESHOLD / 2) / THRESHOLD + TEN_MEGABYTES);
		}
		LogUtils.log("netr", "cacheSize" + size);
		return size;
	}
}
