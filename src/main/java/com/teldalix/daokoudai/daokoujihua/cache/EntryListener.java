/*
 * Receives the values and event codes that CacheEntry delivers to its listeners.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

public interface EntryListener<T> {
	void onValueReady(T t, CacheEntry<T> cacheEntry);

	void onEvent(int type, int code);
}
