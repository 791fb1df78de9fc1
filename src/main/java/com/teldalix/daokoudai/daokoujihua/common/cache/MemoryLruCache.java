/*
 * Caps an in-memory LRU of IndexedValue entries at one capacity set per process from the device's
 * memory class. Each entry weighs whatever its getIndex reports, so the cap limits the total of
 * those weights and not the number of entries.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;

import com.teldalix.daokoudai.daokoujihua.common.holder.IndexedValue;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

public class MemoryLruCache extends LruCache<String, IndexedValue> {

	private static final int ONE_MB = 1024*1024;
	private static final int TEN_MB = 10*ONE_MB;
	private static final int FORTY_FOUR_MB = 42*ONE_MB;
	private static int cacheSize;
	
	static {
		// Runs once, on first use of the class, so every instance shares the same size. The long
		// maxMemory keeps the products from overflowing int. For example, a memory class of 32
		// gives 10 MB*32/64 = 5 MB, and a class of 128 gives 10 MB + 64 MB*32/64 = 42 MB.
		ActivityManager am = (ActivityManager) AppRoot.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		long maxMemory = memoryClass*1024*1024;
		// below 64 MB the cache grows linearly up to 10 MB, above it by half of the extra memory
		if (maxMemory < 64*ONE_MB) {
			cacheSize = (int)(TEN_MB*maxMemory/(64*ONE_MB));
		} else {
			cacheSize = (int)(TEN_MB+(maxMemory-64*ONE_MB)*(32*ONE_MB)/(64*ONE_MB));
		}
	}
	
	public MemoryLruCache() {
		super(cacheSize);
	}
	
	public static int getCacheSize() {
		return cacheSize;
	}

	public void putEntry(String key, IndexedValue value) {
		put(key, value);
	}
	
	@Override
	protected int sizeOf(String key, IndexedValue value) {
		// A null value weighs 1, so it still counts toward the cap.
		return value != null ? value.getIndex() : 1;
	}

}
