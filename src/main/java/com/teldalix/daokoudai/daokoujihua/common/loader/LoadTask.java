/*
 * Base class for tasks that load the value named by a key. Subclasses implement load, and progress
 * and results go to the ImageLoader singleton tagged with this task's key.
 */
package com.teldalix.daokoudai.daokoujihua.common.loader;

import android.content.Context;

import com.teldalix.daokoudai.daokoujihua.common.cache2.ImageLoader;

/**
 * 加载任务的抽象类<br/>
 * 任意加载任务的格式都为 [任务类型标识] + [:] + [存储路径]
 * 
 */
public abstract class LoadTask {

	private Context context;
	private String key;

	public LoadTask(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public abstract void load();

	public void deliver(boolean result, Object obj) {
		ImageLoader.getInstance().onLoaded(key, result, obj);
	}
	
	public void onProgress(int progress, int total) {
		ImageLoader.getInstance().onProgress(key, progress, total);
	}

	public int getEstimatedSize() {
		return ONE_MB;
	}

	public boolean isCached() {
		return ImageLoader.getInstance().isCached(key);
	}

	public Context getContext() {
		return context;
	}

	public String getKey() {
		return key;
	}

	public String getPathPart() {
		String path = null;
		if (key != null) {
			int index = key.indexOf(":");
			if (index != -1) {
				path = key.substring(index + 1);
			}
		}
		return path;
	}

	private static final int ONE_MB = 1024 * 1024;

}
