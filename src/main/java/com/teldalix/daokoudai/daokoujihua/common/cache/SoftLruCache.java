/*
 * Pairs a size-bounded strong LRU with soft references. A value evicted from the LRU can still be
 * recovered until the collector clears it, and it is then put back into the LRU. put stores each
 * value, wrapped with its estimated size, in both places.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache;

import com.teldalix.daokoudai.daokoujihua.common.holder.IndexedValue;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftLruCache {

	private MemoryLruCache lruCache = new MemoryLruCache();
	private HashMap<String, SoftReference<IndexedValue>> softRefs = new HashMap<String, SoftReference<IndexedValue>>();

	public Object get(String key) {
		IndexedValue value = lruCache.get(key);
		if (value == null) {
			// The HashMap is only touched under this lock. The LRU is checked again here because
			// another thread may have refilled it meanwhile.
			synchronized (this) {
				value = lruCache.get(key);
				if (value == null) {
					SoftReference<IndexedValue> softRef = softRefs.get(key);
					if (softRef != null) {
						value = softRef.get();
						if (value != null) {
							lruCache.putEntry(key, value);
						}
					}
				}
			}
		}
		return value == null ? null : value.getValue();
	}

	public void trimTo(int size) {
		int currentSize = MemoryLruCache.getCacheSize();
		int diff = currentSize - size;
		// The argument is taken off the configured capacity, so with a 10 MB capacity and a size
		// of 4 MB the LRU is trimmed to 6 MB.
		lruCache.trimToSize(diff);		
	}

	public void put(String key, Object value) {
		IndexedValue iv = new IndexedValue(value, SizeCalculator.estimateSize(value));
		SoftReference<IndexedValue> softRef = new SoftReference<IndexedValue>(iv);
		synchronized(this) {
			lruCache.putEntry(key, iv);
			softRefs.put(key, softRef);
		}
	}
	
	public void clear() {
		synchronized(this) {
			lruCache.evictAll();
			softRefs.clear();
		}
	}

}
