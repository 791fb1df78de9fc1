/*
 * Loads results by tag through one in-memory SoftLruCache, one single-thread executor and a map of
 * pending LoadGroups, so concurrent requests for the same tag share one LoadTask. load checks the
 * cache, then, under the instance lock, either joins a pending group or creates one and queues a
 * LoadRunnable. Tasks report back through onProgress and onLoaded, which pass the result to every
 * callback in the group. display and loadSync wrap load with a view-binding callback or a waiting
 * callback.
 */
package com.teldalix.daokoudai.daokoujihua.common.cache2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.common.holder.LoadGroup;
import com.teldalix.daokoudai.daokoujihua.common.image2.ImageLoadRequest;
import com.teldalix.daokoudai.daokoujihua.common.image2.LoadCallback;
import com.teldalix.daokoudai.daokoujihua.common.image2.SyncCallback;
import com.teldalix.daokoudai.daokoujihua.common.loader.LoadTask;
import com.teldalix.daokoudai.daokoujihua.common.loader.LoadTaskFactory;
import com.teldalix.daokoudai.daokoujihua.common.loader.NetworkLoadTask;
import com.teldalix.daokoudai.daokoujihua.common.cache.SizeCalculator;
import com.teldalix.daokoudai.daokoujihua.common.cache.SoftLruCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	public static final String RES_PREFIX = "res:";
	public static final String HTTP_PREFIX = "http:";
	private static ImageLoader instance;
	/**
	 * Pending loads keyed by tag. An entry lasts from the first load call until onLoaded,
	 * tryCancel or a failed task creation removes it.
	 */
	private Map<String, LoadGroup> requests = new HashMap<String, LoadGroup>();
	private SoftLruCache memoryCache = new SoftLruCache();
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	public void load(Context context, String tag, LoadCallback callback, boolean retain) {
		Object result = memoryCache.get(tag);
		if (result == null) {
			synchronized (this) {
				// Checked again under the lock because onLoaded, which also holds the lock, may
				// have cached this tag since the first check.
				result = memoryCache.get(tag);
				if (result == null) {
					LoadGroup group = requests.get(tag);
					if (group == null) {
						group = new LoadGroup(tag, callback, retain);
						requests.put(tag, group);
						LoadTask task = LoadTaskFactory.create(context, tag);
						if (task != null) {
							trimMemory(task.getEstimatedSize());
							executor.execute(new LoadRunnable(this, tag, task));
						} else {
							// No task could be made for this tag, so the group is dropped and the
							// caller gets onResult(false, null).
							requests.remove(tag);
							if (callback != null) {
								callback.onResult(false, null);
							}
						}
					} else {
						group.getCallbacks().add(callback);
					}
					return;
				}
			}
		}

		if (callback != null) {
			callback.onResult(true, result);
		}
	}

	public Object loadSync(Context context, String tag, boolean retain) {
		Object result = memoryCache.get(tag);
		if (result == null) {
			SyncCallback callback = new SyncCallback();
			load(context, tag, callback, retain);
			// load hands results only to callbacks, so the value comes from the callback's
			// waitForResult.
			result = callback.waitForResult();
		}
		return result;
	}

	public void display(Context context, String tag, ImageView view, ImageLoadListener listener,
						boolean retain, int defaultResId) {
		Object result = memoryCache.get(tag);
		if (result == null) {
			ImageLoadRequest callback = new ImageLoadRequest(tag, view, listener, defaultResId);
			load(context, tag, callback, retain);
		} else {
			// On a cache hit the value is cast to Drawable and shown at once, and the listener is
			// told of success without any load.
			ImageLoadRequest.showDrawable(tag, view, (Drawable) result);
			if (listener != null) {
				listener.onComplete(true);
			}
		}
	}

	public void display(Context context, int id, ImageView view, boolean retain) {
		// A resource id becomes a tag with the res: prefix; id 42 gives "res:42". No listener is
		// passed and the default resource id is -1.
		display(context, RES_PREFIX + id, view, null, retain, -1);
	}

	public void display(Context context, String tag, ImageView view, boolean retain) {
		display(context, tag, view, null, retain, -1);
	}

	public synchronized void onLoaded(String tag, boolean ok, Object result) {
		LoadGroup group = requests.remove(tag);
		if (!ok || group.isRetained()) {
			// Failed or retained results are not put in the cache, the cache is only trimmed by their size.
			memoryCache.trimTo(SizeCalculator.estimateSize(result));
		} else {
			memoryCache.put(tag, result);
		}

		if (group != null && group.getCallbacks() != null) {
			for (LoadCallback callback : group.getCallbacks()) {
				if (callback != null) {
					callback.onResult(ok, result);
				}
			}
		}
	}

	public synchronized void onProgress(String tag, int complete, int total) {
		LoadGroup groups = requests.get(tag);
		if (groups != null) {
			for (LoadCallback callback : groups.getCallbacks()) {
				if (callback != null) {
					callback.onProgress(complete, total);
				}
			}
		}
	}

	/**
	 * Returns true and drops the pending group only when every callback in it is non-null and
	 * reports isValid() false, or when no group exists. A null or still-valid callback returns
	 * false, and the load goes ahead. For example, callbacks [invalid, valid] give false.
	 */
	public synchronized boolean tryCancel(String tag) {
		LoadGroup groups = requests.get(tag);
		if (groups != null) {
			for (LoadCallback callback : groups.getCallbacks()) {
				if (callback != null && !callback.isValid()) {
					continue;
				}
				return false;
			}
		}
		if (groups != null) {
			finish(groups);
		}
		return true;
	}

	private synchronized void finish(LoadGroup groups) {
		// The groups are expired and removed from the pending list
		requests.remove(groups.getTag());
		groups.getCallbacks().clear();
	}

	public void clearMemory() {
		memoryCache.clear();
	}

	public boolean isCached(String tag) {
		Object result = memoryCache.get(tag);
		if (result == null) {
			// On a memory miss, falls back to NetworkLoadTask's disk cache lookup.
			return NetworkLoadTask.getFromDiskCache(tag) != null;
		}
		return true;
	}

	public void trimMemory(int rectBytes) {
		memoryCache.trimTo(rectBytes);
	}

	public static abstract class ImageLoadListener {
		public void onProgress(int complete, int max) {
		}

		public void onComplete(boolean ok) {
		}
	}
}
