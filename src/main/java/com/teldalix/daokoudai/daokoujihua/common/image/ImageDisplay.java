/*
 * Entry points that tag an ImageView with its url under R.id.tag_first and hand it to
 * BitmapLoader.display. The view must implement EntryListener<Bitmap>, as FetchImageView does, or
 * the cast throws ClassCastException.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.cache.CacheObserver;
import com.teldalix.daokoudai.daokoujihua.cache.EntryListener;

public class ImageDisplay {

	public ImageDisplay() {
	}

	public static void display(ImageView imageView, String url,
			String defImgPath, int defImgId, CacheObserver parent) {
		imageView.setTag(R.id.tag_first, url);
		BitmapLoader
				.display((EntryListener<Bitmap>) imageView, url, defImgPath, defImgId, parent);
	}
	
	public static void display(ImageView imageView, String url, int defImgId) {
		display(imageView, url, defImgId, null);
	}
	
	public static void display(ImageView imageView, String url, int defImgId, CacheObserver parent) {
		display(imageView, url, null, defImgId, parent);
	}
	
	public static void display(ImageView imageView, String url, String defImgPath, int defImgId) {
		display(imageView, url, defImgPath, defImgId, null);
	}
	
	/**
	 * Does the same tagging, but routes to the BitmapLoader variant in which defImgId2 is the
	 * view's fallback after a failed load.
	 */
	public static void display(ImageView imageView, String url, int defImgId, int defImgId2) {
		imageView.setTag(R.id.tag_first, url);
		BitmapLoader
				.display((EntryListener<Bitmap>) imageView, url, defImgId, defImgId2);
	}
}
