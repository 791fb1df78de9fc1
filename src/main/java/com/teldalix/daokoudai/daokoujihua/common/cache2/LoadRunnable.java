/*
 * Runs one queued LoadTask on the loader's executor. The task is skipped when tryCancel finds that
 * no callback still wants the tag.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache2;

import com.teldalix.daokoudai.daokoujihua.common.loader.LoadTask;

class LoadRunnable implements Runnable {
	final ImageLoader loader;
	final String key;
	final LoadTask diskEntry;

	LoadRunnable(ImageLoader loader, String key, LoadTask task) {
		this.loader = loader;
		this.key = key;
		this.diskEntry = task;
	}

	@Override
	public void run() {
		if (!loader.tryCancel(key)) {
			diskEntry.load();
		}
	}
}
