/*
 * Loads http keys through a disk LRU shared by all instances. load serves a cached entry at once;
 * otherwise it queues a download on a three-thread pool that writes the body into a new entry and
 * then serves it. Serving decodes .png, .jpg or .jpeg files into a BitmapDrawable and reports
 * through deliver. Entries are named by the key passed through Encryptor.encrypt.
 */
package com.teldalix.daokoudai.daokoujihua.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.Toast;

import com.jakewharton.disklrucache.DiskLruCache;
import com.teldalix.daokoudai.daokoujihua.R;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.common.cache2.StorageUtils;
import com.teldalix.daokoudai.daokoujihua.common.cache2.StreamUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络下载的 LoadTask<br/>
 * [任务类型标识] 为 http <br/>
 * [存储路径] 为 [http://host:port/a/b/c.jpg] 之类的 url <br/>
 * 
 */
public class NetworkLoadTask extends LoadTask {

	class DownloadRunnable implements Runnable {

		@Override
		public void run() {
			DiskLruCache.Snapshot snapshot = null;
			// Skips both the download and any delivery when isCached reports the key as already
			// held.
			if (!isCached()) {
				String key = Encryptor.encrypt(getKey());
				DiskLruCache.Editor editor = null;
				try {
					// edit returns null while another edit of this entry is open. The code then
					// only reads whatever snapshot exists, which may be none.
					editor = diskCache.edit(key);
					if (editor != null) {
						if (download(getKey(), editor.newOutputStream(0))) {
							editor.commit();
						} else {
							editor.abort();
							deliver(false, null);
						}
						// Cleared so the catch below never aborts an editor that was already
						// committed or aborted.
						editor = null;
					}
					snapshot = diskCache.get(key);
				} catch (IOException e) {
					e.printStackTrace();
					if (editor != null) {
						try {
							editor.abort();
						} catch (Exception ignored) {
						}
					}
					deliver(false, null);
				}
				// A null snapshot, left by a failure or a busy editor, delivers nothing here.
				deliverFromDisk(snapshot);
			}
		}
	}

	private static ExecutorService executor;
	private static DiskLruCache diskCache;
	private static boolean initialized = false;
	private static List<String> imageSuffixes;

	public NetworkLoadTask(Context context, String key) {
		super(context, key);
		if (!initialized) {
			synchronized (NetworkLoadTask.class) {
				if (!initialized) {
					// The first constructor call builds the pool and the suffix list under the
					// class lock, and all later instances share them.
					executor = Executors.newFixedThreadPool(3);
					imageSuffixes = new ArrayList<String>();
					imageSuffixes.add(".png");
					imageSuffixes.add(".jpg");
					imageSuffixes.add(".jpeg");
					initialized = true;
				}
			}
		}
	}

	static {
		openDiskCache();
	}

	private static void openDiskCache() {
		try {
			// Each entry holds one value, and the cache is capped at 50 MB. FIFTY_MB is a
			// compile-time constant, so declaring it below this block does not leave it zero. If
			// opening fails, diskCache stays null and a toast is shown.
			diskCache = DiskLruCache.open(StorageUtils.getCacheFile(AppRoot.getInstance(), "media"), 1, 1, FIFTY_MB);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(AppRoot.getInstance(),
					AppRoot.getInstance().getString(R.string.client_exception_disklrucache_open_lost),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void load() {
		DiskLruCache.Snapshot snapshot = getFromDiskCache(getKey());
		if (snapshot == null) {
			executor.execute(new DownloadRunnable());
		} else {
			deliverFromDisk(snapshot);
		}
	}

	public static DiskLruCache.Snapshot getFromDiskCache(String key) {
		key = Encryptor.encrypt(key);
		DiskLruCache.Snapshot snapshot = null;
		try {
			if (diskCache == null) {
				// Opening is tried again here if it failed when the class loaded.
				openDiskCache();
			}
			snapshot = diskCache != null ? diskCache.get(key) : null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return snapshot;
	}

	@SuppressWarnings("resource")
	private void deliverFromDisk(DiskLruCache.Snapshot snapshot) {
		if (snapshot != null) {
			FileInputStream in = null;
			FileDescriptor fd = null;
			try {
				in = (FileInputStream) snapshot.getInputStream(0);
				fd = in.getFD();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// the stream stays open while its descriptor is still needed
				if (fd == null && in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			String suffix = getKey().substring(Math.max(0, getKey().lastIndexOf(".")));
			if (imageSuffixes.contains(suffix)) {
				Bitmap bitmap = null;
				if (fd != null) {
					try {
						bitmap = BitmapFactory.decodeFileDescriptor(fd);
					} catch (OutOfMemoryError oome) {
						System.out.println("OutOfMemoryError ");
					}
				}
				// A failed decode or an OutOfMemoryError leaves bitmap null, which is reported as
				// a failure with no value.
				BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
				deliver(bitmap != null, bitmap != null ? drawable : null);
			} else {
				deliver(fd != null, null);
			}
			StreamUtils.closeQuietly(in);
		}
	}

	public boolean download(String pathPart, OutputStream os) {
		disableKeepAliveForOldSdk();
		HttpURLConnection urlConnection = null;
		BufferedInputStream is = null;
		BufferedOutputStream out = null;
		try {
			urlConnection = (HttpURLConnection) new URL(pathPart).openConnection();
			is = new BufferedInputStream(urlConnection.getInputStream(), 8192);
			out = new BufferedOutputStream(os, 8192);
			int b;
			int c = 0;
			while ((b = is.read()) != -1) {
				c++;
				out.write(b);
				if (c % 8192 == 0) {
					onProgress(c, urlConnection.getContentLength());
				}
			}
			onProgress(c, urlConnection.getContentLength());
			// Reached only after the whole body has been read; any IOException falls through to
			// false.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			StreamUtils.closeQuietly(out);
			StreamUtils.closeQuietly(is);
		}
		return false;
	}

	private static final int FIFTY_MB = 50 * 1024 * 1024;

	public static void disableKeepAliveForOldSdk() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			// The property is process-wide, so it affects every later HttpURLConnection.
			System.setProperty("http.keepAlive", "false");
		}
	}

}
