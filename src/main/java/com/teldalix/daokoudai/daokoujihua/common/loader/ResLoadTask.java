/*
 * Loads a drawable whose resource id is the key's text after the colon. A non-numeric id, a
 * missing resource or any other exception is delivered as a failure.
 */
package com.teldalix.daokoudai.daokoujihua.common.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 读取资源文件的加载任务<br/>
 * [任务类型标识] 为 固定前缀 [res:] <br/>
 * [存储路径] 为 资源文件的 id<br/>
 * 
 */
public class ResLoadTask extends LoadTask {

	public ResLoadTask(Context context, String key) {
		super(context, key);
	}

	@Override
	public void load() {
		String path = getPathPart();
		Drawable drawable;
		try {
			drawable = getContext().getResources().getDrawable(Integer.parseInt(path));
			deliver(true, drawable);
		} catch(Exception e) {
			e.printStackTrace();
			deliver(false, null);
		}
	}

}
