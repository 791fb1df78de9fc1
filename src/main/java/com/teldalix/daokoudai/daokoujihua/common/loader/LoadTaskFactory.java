/*
 * Picks the task type from the key's prefix. A null key or any other prefix, including https:,
 * yields null, so the result can be null.
 */
package com.teldalix.daokoudai.daokoujihua.common.loader;

import android.content.Context;

/**
 * LoadTask 工厂类
 * 
 */
public class LoadTaskFactory {
	
	public static LoadTask create(Context context, String key) {
		LoadTask task = null;
		if (key != null) {
			if (key.startsWith("res:")) {
				task = new ResLoadTask(context, key);
			} else if (key.startsWith("http:")) {
				task = new NetworkLoadTask(context, key);
			}
		}
		return task;
	}
	
}
