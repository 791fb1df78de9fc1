/*
 * Receives cache value changes with a validity flag, plus numbered events.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

public interface CacheObserver {
	void onValueChanged(boolean valid, Object value);

	void onEvent(int type, int code, Object... args);
}
