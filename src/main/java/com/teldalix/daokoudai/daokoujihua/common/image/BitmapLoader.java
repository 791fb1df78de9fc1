/*
 * Loads a bitmap for a url key, and each loader is held as one entry in a shared, lazily created
 * LRU of loaders. Keys that ImageUtils does not accept as image files are served from the local
 * filePath or the defImgId resource. Image keys are downloaded through ApiClient in loadSync,
 * stored in a DiskLruCache under the encrypted key, and decoded back from that cache, while
 * loadAsync only reads what the disk cache already holds. Static display methods set a
 * FetchImageView's placeholder and fallbacks, then register it as a listener on the url's loader
 * via forUrl.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.cache.CacheListener;
import com.teldalix.daokoudai.daokoujihua.cache.CacheObserver;
import com.teldalix.daokoudai.daokoujihua.cache.CacheSizes;
import com.teldalix.daokoudai.daokoujihua.cache.EntryListener;
import com.teldalix.daokoudai.daokoujihua.cache.KeyedCacheEntry;
import com.teldalix.daokoudai.daokoujihua.cache.RecyclingLruCache;
import com.teldalix.daokoudai.daokoujihua.cache.TimedValue;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.IoUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class BitmapLoader extends KeyedCacheEntry<String, Bitmap> {

	public static final int DEFAULT_CACHE_SIZE = 0;

	/**
	 * Disk cache capacity in bytes: 1024*1024*50 = 52,428,800, that is 50 MB.
	 */
	public static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;

	/**
	 * Buffer size for both buffered streams in copyStream.
	 */
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Shared url-to-loader LRU, created on the first forUrl call; it is volatile so that the
	 * double-checked creation publishes a fully built cache.
	 */
	private static volatile RecyclingLruCache<String, BitmapLoader> sCache;

	private String filePath;
	private int defImgId;
	private int fallbackSize;

	/**
	 * Only getSnapshot opens this, so writeToDiskCache fails if no snapshot read has opened it
	 * yet.
	 */
	private static DiskLruCache diskCache;

	/**
	 * Double-checked locking creates the cache once, sized by CacheSizes for the app; the loader
	 * comes from that cache, whose newEntry builds a BitmapLoader bound to it.
	 */
	public static BitmapLoader forUrl(String url) {
		if (sCache == null) {
			synchronized (BitmapLoader.class) {
				if (sCache == null) {
					sCache = new BitmapLoaderCache(
							CacheSizes.computeCacheSize(AppRoot.getInstance()));
				}
			}
		}

		return sCache.get(url);
	}

	public BitmapLoader(String url,
			RecyclingLruCache<String, ? extends KeyedCacheEntry<String, Bitmap>> cache) {
		super(url, cache);
		configure(0, 0, false, true, false, true);
	}

	@Override
	protected TimedValue<Bitmap> fetchTimedValue() {
		return null;
	}

	@Override
	protected void loadAsync(CacheListener callback) {
		// Shrinks the loader cache by one megabyte, the size BitmapLoaderCache.sizeOf charges per
		// entry, before reading the disk cache.
		sCache.reduceBy(1024 * 1024);
		// Unlike loadSync, this path starts no ApiClient download: image keys decode only what the
		// disk cache already holds, or report false.
		if (!ImageUtils.isImageFile(getKey())) {
			loadFromFile(callback);
		} else {
			decodeSnapshot(getSnapshot(getKey()), callback);
		}
	}

	@Override
	protected void loadSync(CacheListener callback) {
		if (!ImageUtils.isImageFile(getKey())) {
			loadFromFile(callback);
		} else {
			// Downloads with empty headers; BitmapLoadCallback.onSuccess passes the bytes to
			// writeToDiskCache, which stores them and then decodes the stored copy.
			ApiClient.getInstance().getBytes2(getKey(), new HashMap<String, String>(),
					new BitmapLoadCallback(this, callback), false);
		}
	}

	/**
	 * Falls back to loadDefault when filePath is empty, missing on disk or fails to decode; a
	 * decoded bitmap is reported with false as the first argument.
	 */
	private void loadFromFile(CacheListener callback) {
		if (TextUtils.isEmpty(filePath)) {
			loadDefault(callback);
		} else {
			if (!FileUtils.isPresent(new File(filePath))) {
				loadDefault(callback);
			} else {
				Bitmap b = null;
				try {
					b = ImageUtils.decodeFile(filePath);
				} catch (NullPointerException e) {
					LogUtils.logError(AppRoot.getAppContext(),
							"ImageUtils", e.getMessage(), e);
				}
				if (b != null) {
					callback.onResult(false, b);
				} else {
					loadDefault(callback);
				}
			}
		}
	}

	/**
	 * Reports onResult(false) when there is no positive id or the resource does not decode.
	 */
	protected void loadDefault(CacheListener callback) {
		if (defImgId > 0) {
			Bitmap b = ImageUtils.decodeResource(AppRoot.getAppContext(),
					defImgId);
			if (b != null) {
				callback.onResult(false, b);
			} else {
				callback.onResult(false);
			}
		} else {
			callback.onResult(false);
		}
	}

	/**
	 * Looks in the capture image directory for a file named after the encrypted key plus ".jpeg".
	 * A decoded match is reported with true; a null directory listing, no matching name or a
	 * failed decode reports onResult(false).
	 */
	private void loadFromSavedFile(CacheListener callback) {

		File file = new File(MediaPaths.getCaptureImageDir());
		// 原来的文件名
		String[] files = file.list();
		if (files == null) {
			callback.onResult(false);
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals(Encryptor
					.encrypt(getKey()) + ".jpeg")) {
				Bitmap b = null;
				try {
					b = ImageUtils.decodeFile(new File(MediaPaths
							.getCaptureImageDir(), Encryptor
							.encrypt(getKey()) + ".jpeg")
							.getPath());
				} catch (NullPointerException e) {
					LogUtils.logError(AppRoot.getAppContext(),
							"ImageUtils", e.getMessage(), e);
				}
				if (b != null) {
					callback.onResult(true, b);
				} else {
					callback.onResult(false);
				}
				return;
			}
		}
		callback.onResult(false);
	}

	/**
	 * Reports the decoded bitmap or the failure first, then writes any non-empty bytes
	 * asynchronously under the same encrypted-key ".jpeg" name that loadFromSavedFile looks for,
	 * even when decoding failed.
	 */
	private void decodeAndSave(byte[] bytes, CacheListener callback) {
		Bitmap b = null;
		try {
			b = ImageUtils.decodeBytes(bytes);
		} catch (NullPointerException e) {
			LogUtils.logError(AppRoot.getAppContext(),
					"ImageUtils", e.getMessage(), e);
		}
		if (b != null) {
			callback.onResult(true, b);
		} else {
			callback.onResult(false);
		}
		if (bytes != null && bytes.length > 0) {
			FileUtils.writeFileAsync(MediaPaths.getCaptureImageDir(),
					Encryptor.encrypt(getKey()) + ".jpeg", bytes,
					true);
		}
	}

	/**
	 * Opens the cache in the media directory with app version 1 and one value per entry; on
	 * failure diskCache stays null and the user sees a toast.
	 */
	private static void initDiskCache() {
		try {
			diskCache = DiskLruCache.open(
					new File(MediaPaths.getMediaDir()), 1, 1,
					DISK_CACHE_SIZE);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast("初始化失败,请手工删除/mnt/sdcard/Android/data/你的包名/目录后，重新启动程序。");
		}
	}

	public static DiskLruCache.Snapshot getSnapshot(String key) {
		DiskLruCache.Snapshot s = null;
		// The disk cache is keyed by the encrypted url, the same transform writeToDiskCache
		// applies.
		key = Encryptor.encrypt(key);
		try {
			if (diskCache == null) {
				initDiskCache();
			}
			if (diskCache != null) {
				// s stays null for a missing entry, an unopened cache or an IOException.
				s = diskCache.get(key);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Reads value 0 of the snapshot as a FileInputStream and decodes straight from its descriptor;
	 * a null snapshot, an IOException or an OutOfMemoryError during decode all report
	 * onResult(false).
	 */
	private void decodeSnapshot(
			DiskLruCache.Snapshot s, CacheListener callback) {
		if (s != null) {
			FileInputStream fis = null;
			FileDescriptor fd = null;
			Bitmap bm = null;
			try {
				fis = (FileInputStream) s.getInputStream(0);
				fd = fis.getFD();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream stays open while its descriptor is decoded
				if (fd == null && fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (fd != null) {
				try {
					bm = BitmapFactory.decodeFileDescriptor(fd);
				} catch (OutOfMemoryError e) {
					System.out.println("OutOfMemoryError ");
				}
			}
			if (bm != null) {
				callback.onResult(true, bm);
			} else {
				callback.onResult(false);
			}
			// Closes the stream on both outcomes once the descriptor is no longer needed.
			IoUtils.closeQuietly(fis);
		} else {
			callback.onResult(false);
		}
	}

	void writeToDiskCache(byte[] bytes, CacheListener callback) {

		String key = Encryptor.encrypt(getKey());
		DiskLruCache.Snapshot s = null;
		// Because only getSnapshot opens the cache, a write before any read ends here with false.
		if (diskCache == null) {
			callback.onResult(false);
			return;
		}
		try {
			DiskLruCache.Editor editor = diskCache.edit(key);
			// edit returns null while another editor holds the key; the write is then skipped and
			// whatever the cache already holds is read and decoded.
			if (editor != null) {
				OutputStream outputStream = editor.newOutputStream(0);
				// copyStream closes the editor's stream, which flushes its buffer, before commit
				// makes the entry readable.
				if (copyStream(bytes, outputStream)) {
					editor.commit();
				} else {
					editor.abort();
					// DiskLruCache.Editor.abort()来回滚
					callback.onResult(false);
					return;
				}
			}
			// The entry is read back after the commit so that decoding works from the stored file,
			// not from the byte array.
			s = diskCache.get(key);
		} catch (IOException e) {
			e.printStackTrace();
			callback.onResult(false);
			return;
		}
		decodeSnapshot(s, callback);
	}

	/**
	 * @return <b>true</b> 保存成功; <b>false</b> 将会在diskLruCache中移除该文件。
	 */
	public boolean copyStream(byte[] in, OutputStream out) {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			ByteArrayInputStream byteIn = new ByteArrayInputStream(in);
			bis = new BufferedInputStream(byteIn, BUFFER_SIZE);
			bos = new BufferedOutputStream(out, BUFFER_SIZE);
			// Copies one byte at a time, and the 8 KB buffers keep the underlying streams from
			// being hit per byte.
			int l = bis.read();
			for (; l != -1; l = bis.read()) {
				bos.write(l);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing bos flushes its buffered bytes into out; without this, the last bytes would
			// not reach the editor's stream before commit.
			IoUtils.closeQuietly(bos);
			IoUtils.closeQuietly(bis);
		}
	}

	/**
	 * Stores the fallback file path and resource id that loadFromFile and loadDefault read, sets
	 * the parent observer and registers the listener with the base entry.
	 */
	public void display(EntryListener<Bitmap> listener, String filePath,
			int defImgId, CacheObserver parent) {
		this.filePath = filePath;
		this.defImgId = defImgId;
		setParent(parent);
		super.addListener(listener);
	}

	/**
	 * The listener must be an ImageView, and a FetchImageView for image urls. Locking on the view
	 * keeps the placeholder and the recorded url, path and id consistent with
	 * FetchImageView.onValueReady, which locks the same object.
	 */
	public static void display(EntryListener<Bitmap> imageView, String url,
			String defImgPath, int defImgId, CacheObserver parent) {
		if (imageView != null) {
			synchronized (imageView) {
				// Non-image urls only get a positive defImgId shown, and no load starts.
				if (!ImageUtils.isImageFile(url)) {
					if (imageView != null) {
						if (defImgId > 0) {
							((ImageView) imageView).setImageResource(defImgId);
						}
					}
					return;
				}
				// The placeholder stays until onValueReady; a non-positive id clears the view
				// instead.
				if (defImgId <= 0) {
					((ImageView) imageView).setImageDrawable(null);
				} else {
					((ImageView) imageView).setImageResource(defImgId);
				}
				((FetchImageView) imageView).setUrl(url);
				((FetchImageView) imageView).setDefImgPath(defImgPath);
				((FetchImageView) imageView).setDefImgId(defImgId);
			}
			// defImgPath becomes the loader's filePath; the loader is registered outside the view
			// lock.
			forUrl(url)
					.display(imageView, defImgPath, defImgId, parent);
		}
	}

	public static void display2(EntryListener<Bitmap> s, String url,
			int defImgId, CacheObserver parent) {
		display(s, url, null, defImgId, parent);
	}

	public static void display(EntryListener<Bitmap> s, String url,
			String defImgPath, int defImgId) {
		display(s, url, defImgPath, defImgId, null);
	}

	public static void display(EntryListener<Bitmap> s, String url,
			int defImgId) {
		display2(s, url, defImgId, null);
	}

	/**
	 * Works like the five-argument display, but the view's fallback id after a failed load is
	 * defImgId2, while the placeholder and the loader's default use defImgId; no path or parent is
	 * passed.
	 */
	public static void display(EntryListener<Bitmap> imageView, String url,
			int defImgId, int defImgId2) {
		if (imageView != null) {
			synchronized (imageView) {
				if (!ImageUtils.isImageFile(url)) {
					if (imageView != null) {
						if (defImgId > 0) {
							((ImageView) imageView).setImageResource(defImgId);
						}
					}
					return;
				}
				if (defImgId <= 0) {
					((ImageView) imageView).setImageDrawable(null);
				} else {
					((ImageView) imageView).setImageResource(defImgId);
				}
				((FetchImageView) imageView).setUrl(url);
				((FetchImageView) imageView).setDefImgId(defImgId2);
			}
			forUrl(url)
					.display(imageView, null, defImgId, null);
		}
	}
}
