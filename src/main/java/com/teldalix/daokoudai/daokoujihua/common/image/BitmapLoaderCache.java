/*
 * An LRU of loaders that builds a BitmapLoader bound to itself for each new url and charges every
 * entry one megabyte (1024*1024), whatever its bitmap.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import com.teldalix.daokoudai.daokoujihua.cache.RecyclingLruCache;

final class BitmapLoaderCache extends RecyclingLruCache<String, BitmapLoader> {

	BitmapLoaderCache(int size) {
		super(size);
	}

	@Override
	protected BitmapLoader newEntry(String attr) {
		return new BitmapLoader(attr, this);
	}

	@Override
	protected int sizeOf(String key, BitmapLoader b) {
		return 1024 * 1024;
	}

}
