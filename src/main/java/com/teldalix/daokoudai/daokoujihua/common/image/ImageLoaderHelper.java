/*
 * Universal Image Loader setup built entirely from fixed values. The display options use a single
 * default image for loading, empty URI and failure, cache in memory and on disk, and round the
 * corners. The loader configuration limits threads, memory and disk cache, and network timeouts.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * @Title 图片加载辅助类
 * 
 */
public class ImageLoaderHelper {

	public static void displayWithOptions(ImageView imageView,
			String UriString, String diskCacheDir, int defaultImage) {
		// Each of the three placeholder states uses the same defaultImage.
		// RoundedBitmapDisplayer(20) rounds corners with a radius of 20 pixels.
		new DisplayImageOptions.Builder().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	public static void initImageLoader(Context context, ImageView imageView,
			String diskCacheDir, int defaultImage) {
		// Uses 3 worker threads. The memory cache is frequency-limited at 2097152 bytes (2 MiB).
		// The disk cache holds at most 52428800 bytes (50 MiB) or 100 files, named by MD5. With
		// LIFO, the most recently queued image loads first. Timeouts are 5000 ms to connect and
		// 30000 ms to read.
		new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2097152)).memoryCacheSize(2097152)
				.diskCacheSize(52428800)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(100)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5000, 30000))
				.writeDebugLogs()
				.build();
	}

}
