package com.teldalix.daokoudai.daokoujihua.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.d.a.b.e_2;

/**
 * @Title 图片加载辅助类
 * 
 */
public class ImageLoaderHelper {

	/**
	 * defaultImage is passed to three of the builder's setters in turn. The other arguments are
	 * not read.
	 */
	public static void displayWithOptions(ImageView imageView,
			String UriString, String diskCacheDir, int defaultImage) {
		new com.d.a.b.c_2.a_2().a(defaultImage).c(defaultImage)
				.d(defaultImage).b(true).c(true)
				.a(new com.d.a.b.c.c_2(20))
				.d();
	}

	public static void initImageLoader(Context context, ImageView imageView,
			String diskCacheDir, int defaultImage) {
		new e_2.a_2(context).a(480, 800).a(3).b(3).a()
				.a(new com.d.a.a.b.a.g(2097152)).c(2097152)
				.e(52428800)
				.a(new com.d.a.a.a.b.c_2())
				.a(com.d.a.b.a.g.LIFO)
				.g(100)
				.a(com.d.a.b.c_2.t())
				.a(new com.d.a.b.d.a_2(context, 5000, 30000))
				.b()
				.c();
	}

}
