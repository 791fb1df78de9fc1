package com.teldalix.daokoudai.daokoujihua.cache;

/**
 * Result of a load: args[0] is the value, args[1] a Number expiry.
 */
public interface CacheListener {
	void onResult(boolean complete, Object... args);
}
