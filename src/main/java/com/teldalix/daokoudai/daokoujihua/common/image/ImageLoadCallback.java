/*
 * Handles the response to a network image request made by ImageUtils.displayImage. It decodes the
 * returned bytes, stores the bitmap in ImageUtils.bitmapCache under key, and shows it in the view
 * registered in ImageUtils.imageViewCache, but only while that view's tag still equals url. If
 * decoding fails, or the request errors through shouldInterceptError, it shows the defaultResId
 * drawable instead. Any non-empty payload is also written to the common image directory, using the
 * file name that displayImage looks for.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.graphics.Bitmap;

import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;
import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

import java.lang.ref.SoftReference;

/**
 * 图片下载回调：缓存并显示图片，失败时显示默认图
 */
final class ImageLoadCallback extends ResponseCallback {
	/**
	 * The same Encryptor.encrypt(url) value that displayImage computed; it indexes both shared
	 * maps in ImageUtils.
	 */
	final String key;
	final String url;
	final int defaultResId;
	ImageLoadCallback(String key ,String url,int defaultResId) {
		super();
		this.key = key;
		this.url = url;
		this.defaultResId=defaultResId;
	}
	@Override
	public void onSuccess(Object paramT) {
		// The payload is taken to be the raw response body as a byte array.
		byte[] data = (byte[])paramT;
		
		Bitmap bitmap = null;
		try{
			// decodeBytes already logs null or empty input and returns null, so a null bitmap here
			// means no usable image.
			bitmap = ImageUtils.decodeBytes(data);
		}catch (NullPointerException e) {
				LogUtils.error(AppRoot.getAppContext(),"ImageUtils", e.getMessage(),e);
		}
		
		
		if(bitmap!=null){
			// The bitmap is cached before it is displayed, because the display step reads it back
			// through bitmapCache.
			ImageUtils.bitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
			// The tag check stops a view already reused for another URL from being overwritten.
			if(ImageUtils.imageViewCache.get(key)!=null&&ImageUtils.imageViewCache.get(key).get()!=null&&ImageUtils.imageViewCache.get(key).get().getTag().equals(url)){
				ImageUtils.imageViewCache.get(key).get().setImageBitmap(ImageUtils.bitmapCache.get(key).get());
			}
		}else{
			// A resource id of zero or below means no fallback is shown, and the view keeps
			// whatever it had.
			if(defaultResId>0){
				Bitmap defaultBitmap = ImageUtils.decodeResource(AppRoot.getAppContext(), defaultResId);
				if(defaultBitmap!=null){
					if(ImageUtils.imageViewCache.get(key)!=null&&ImageUtils.imageViewCache.get(key).get()!=null&&url.equals(ImageUtils.imageViewCache.get(key).get().getTag())){
						ImageUtils.imageViewCache.get(key).get().setImageBitmap(defaultBitmap);
					}
				}
		}
			
			
		}
		// The bytes are saved whenever they are non-empty, even if decoding failed. The next
		// displayImage call for this URL then reads the file instead of going to the network.
		if(data!=null&&data.length>0){
			FileUtils.writeFileAsync(MediaPaths.getCommonImageDir(),
							Encryptor.encrypt(url)+ ".jpeg", data, true);
		
		}
		
	}

	@Override
	public void onFinish(boolean success) {
		
	}


	@Override
	public boolean shouldInterceptError(String errorMsg) {
		// Repeats the fallback display from onSuccess. The error decision itself is left unchanged
		// to ResponseCallback.
		if(defaultResId>0){
			Bitmap defaultBitmap = ImageUtils.decodeResource(AppRoot.getAppContext(), defaultResId);
			if(defaultBitmap!=null){
				if(ImageUtils.imageViewCache.get(key)!=null&&ImageUtils.imageViewCache.get(key).get()!=null&&url.equals(ImageUtils.imageViewCache.get(key).get().getTag())){
					ImageUtils.imageViewCache.get(key).get().setImageBitmap(defaultBitmap);
				}
			}
		}
		return super.shouldInterceptError(errorMsg);
	}

	
	
}
