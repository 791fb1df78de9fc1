/*
 * Handles the network response for one BitmapLoader load: downloaded bytes go to the loader's
 * disk-cache write, which decodes them and reports the bitmap. Intercepted errors or results
 * report onResult(false), and progress is re-dispatched to the loader that forUrl returns for the
 * same key.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import com.teldalix.daokoudai.daokoujihua.cache.CacheListener;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

class BitmapLoadCallback extends ResponseCallback {

	final BitmapLoader owner;
	final CacheListener callback;

	BitmapLoadCallback(BitmapLoader owner, CacheListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		byte[] ret = (byte[]) obj;
		owner.writeToDiskCache(ret, callback);
	}

	@Override
	public boolean shouldInterceptError(String errorCode) {
		// Any intercepted error ends the load with onResult(false) before the base class decides.
		callback.onResult(false);
		return super.shouldInterceptError(errorCode);
	}

	@Override
	public boolean shouldInterceptResult(Object obj) {
		// As with errors, the listener hears a failure before the base class decides whether to
		// intercept.
		callback.onResult(false);
		return super.shouldInterceptResult(obj);
	}

	@Override
	public void onProgress(int progress, int maxSize, Object... v) {
		super.onProgress(progress, maxSize, v);
		BitmapLoader.forUrl(owner.getKey()).dispatchEvent(progress,
				maxSize, v);
	}

}
