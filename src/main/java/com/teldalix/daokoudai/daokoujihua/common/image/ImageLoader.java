/*
 * Loads bitmaps for string keys. One ImageLoader is shared per key in a static, size-bounded
 * memory cache, and each bitmap is held through a WeakReference, so an entry turns invalid once
 * its bitmap is collected. The display overloads set a placeholder, wrap the ImageView in an
 * ImageViewTarget and call load, which records a file path and a drawable fallback on the shared
 * loader and adds the target as a listener. For keys that ImageUtils.isImageFile accepts,
 * loadAsync decodes a DiskLruCache snapshot, and loadSync downloads the bytes through a
 * LoadCallback that stores and then decodes them. Other keys fall back to the file path, then to
 * the resource.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.teldalix.daokoudai.daokoujihua.cache.CacheListener;
import com.teldalix.daokoudai.daokoujihua.cache.CacheObserver;
import com.teldalix.daokoudai.daokoujihua.cache.CacheSizes;
import com.teldalix.daokoudai.daokoujihua.cache.EntryListener;
import com.teldalix.daokoudai.daokoujihua.cache.KeyedCacheEntry;
import com.teldalix.daokoudai.daokoujihua.cache.RecyclingLruCache;
import com.teldalix.daokoudai.daokoujihua.cache.TimedValue;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseListAdapter;
import com.teldalix.daokoudai.daokoujihua.common.base.BaseRecyclerAdapter;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.core.util.Encryptor;
import com.teldalix.daokoudai.daokoujihua.core.net.ApiClient;
import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.IoUtils;
import com.teldalix.daokoudai.daokoujihua.storage.file.MediaPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

//图片加载器。加载网络上的图片时，自动写入缓存中（内存、SD卡）
public class ImageLoader extends KeyedCacheEntry<String, WeakReference<Bitmap>> {

    public static final int MODE_DEFAULT = 0;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit passed to DiskLruCache.open.
     */
    public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * 8192 bytes, the buffer size of both buffered streams in writeBytes.
     */
    public static final int BUFFER_SIZE = 2 * 4 * 1024;
    /**
     * One loader per key, shared by every caller asking for that key; new entries come from
     * ImageLoaderCache.newEntry.
     */
    private static volatile RecyclingLruCache<String, ImageLoader> loaderCache;
    /**
     * Opened lazily by initDiskCache on the first getSnapshot call and left null if opening fails.
     * writeToDiskAndLoad never opens it, so it reports failure until some getSnapshot call has
     * opened it.
     */
    private static DiskLruCache diskCache;
    /**
     * Local file path given to load; loadFromFile decodes it only when it is non-empty and the
     * file is present.
     */
    private String imageUrl;
    /**
     * Drawable used by loadFromResource as the last fallback; only values above 0 are decoded.
     */
    private int resId;

    public static ImageLoader forKey(String bitmapKey) {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // cache, and the second check inside the lock keeps two racing threads from each creating
        // one.
        if (loaderCache == null) {
            synchronized (ImageLoader.class) {
                if (loaderCache == null) {
                    loaderCache = new ImageLoaderCache(CacheSizes.computeCacheSize(AppRoot.getInstance()));
                }
            }
        }
        return loaderCache.get(bitmapKey);
    }

    public ImageLoader(String key, RecyclingLruCache<String, ? extends KeyedCacheEntry<String, WeakReference<Bitmap>>> memoizer) {
        super(key, memoizer);
        configure(0, 0, false, true, false, true);
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }

        //invalid once the weakly referenced bitmap has been collected.
        WeakReference<Bitmap> sr = this.getValue();
        if (sr.get() == null) {
            return false;
        }

        return super.isValid();
    }

    @Override
    protected TimedValue<WeakReference<Bitmap>> fetchTimedValue() {
        return null;
    }

    @Override
    protected void loadAsync(CacheListener listener) {
        // 1024 * 1024 equals the flat weight ImageLoaderCache.sizeOf charges each loader, so the
        // amount passed is one loader's worth of the cache budget, taken before every asynchronous
        // load.
        loaderCache.reduceBy(1024 * 1024);
        if (ImageUtils.isImageFile(this.getKey())) {
            // getSnapshot returns null on a miss, on an IOException or when the disk cache cannot
            // be opened; decodeSnapshot then reports onResult(false).
            decodeSnapshot(getSnapshot(this.getKey()), listener);
        } else {
            loadFromFile(listener);
        }
    }

    @Override
    protected void loadSync(CacheListener listener) {
        if (ImageUtils.isImageFile(this.getKey())) {
            // The download result goes to LoadCallback, which hands the bytes to
            // writeToDiskAndLoad, so the image is stored under the same encrypted key that
            // getSnapshot reads.
            ApiClient.getInstance().getBytes2(this.getKey(), new HashMap(),
                    new LoadCallback(this, listener), false);
        } else {
            loadFromFile(listener);
        }
    }

    /**
     * Tries the local file path first, then the drawable resource. A bitmap found here is reported
     * with a first onResult argument of false, while the disk-cache path passes true.
     */
    private void loadFromFile(CacheListener listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            loadFromResource(listener);
        } else {
            File file = new File(imageUrl);
            if (FileUtils.isPresent(file)) {
                Bitmap b = null;
                try {
                    b = ImageUtils.decodeFile(imageUrl);
                } catch (NullPointerException e) {
                    LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
                }
                if (b != null) {
                    listener.onResult(false, new WeakReference<Bitmap>(b));
                } else {
                    loadFromResource(listener);
                }
            } else {
                loadFromResource(listener);
            }
        }
    }

    /**
     * Ends every fallback chain: with resId at or below 0, or a failed decode, the listener gets
     * onResult(false) with no value.
     */
    protected void loadFromResource(CacheListener listener) {
        if (resId > 0) {
            Bitmap b = ImageUtils.decodeResource(AppRoot.getAppContext(), resId);
            if (b != null) {
                listener.onResult(false, new WeakReference<Bitmap>(b));
            } else {
                listener.onResult(false);
            }
        } else {
            listener.onResult(false);
        }
    }

    private void loadFromDiskCache(CacheListener listener) {
        File dir = new File(MediaPaths.getCaptureImageDir());
        String[] files = dir.list();
        if (files != null) {
            for (String file : files) {
                if (file.equals(Encryptor.encrypt(this.getKey()) + ".jpeg")) {
                    Bitmap b = null;
                    try {
                        b = ImageUtils.decodeFile(new File(MediaPaths.getCaptureImageDir(),
                                Encryptor.encrypt(this.getKey()) + ".jpeg").getPath());
                    } catch (NullPointerException e) {
                        LogUtils.error(AppRoot.getAppContext(), "ImageUtils", e.getMessage(), e);
                    }
                    if (b != null) {
                        listener.onResult(true, new WeakReference<Bitmap>(b)); //from cache
                    } else {
                        listener.onResult(false);
                    }
                    return;
                }
            }
            listener.onResult(false);
        } else {
            listener.onResult(false);
        }
    }

    private void decodeAndStore(byte[] bytes, CacheListener listener) {
        Bitmap b = null;
        try
        {
            b = ImageUtils.decodeBytes(bytes);
        }
        catch(NullPointerException npex)
        {
            LogUtils.error(AppRoot.getAppContext(), "ImageUtils", npex.getMessage(), npex);
        }

        if (b != null) {
            listener.onResult(true, new WeakReference<Bitmap>(b));
        } else {
            listener.onResult(false);
        }

        if (bytes != null && bytes.length > 0) {
            FileUtils.writeFileAsync(MediaPaths.getCaptureImageDir(),
                    Encryptor.encrypt(this.getKey())+".jpeg", bytes, true);
        }
    }

    private static void initDiskCache()
    {
        try {
            // Version 1 and one value per entry, so each entry has a single stream at index 0,
            // which getInputStream(0) and newOutputStream(0) rely on; the size limit is
            // DISK_CACHE_SIZE.
            diskCache = DiskLruCache.open(new File(MediaPaths.getMediaDir()), 1, 1, DISK_CACHE_SIZE);
        } catch (Exception e) {
            // diskCache stays null, so each later getSnapshot call tries to open it again and
            // shows this toast again if that fails too.
            e.printStackTrace();
            ToastUtils.showToast("初始化失败,请手工删除/mnt/sdcard/Android/data/你的包名/目录后，重新启动程序。");
        }
    }

    public static DiskLruCache.Snapshot getSnapshot(String url) {
        // Disk keys are Encryptor.encrypt of the URL, the same transformation writeToDiskAndLoad
        // applies, so a stored image is found under the key it was written with.
        String key = Encryptor.encrypt(url);
        DiskLruCache.Snapshot snapshot = null;
        try {
            if (diskCache == null) {
                initDiskCache();
            }
            if (diskCache != null) {
                snapshot = diskCache.get(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapshot;
    }

    /**
     * Decodes entry stream 0 through its FileDescriptor, which needs the stream to be a
     * FileInputStream. It reports true with the bitmap, or false when the snapshot is missing, no
     * descriptor is obtained or decoding fails.
     */
    private void decodeSnapshot(DiskLruCache.Snapshot snapshot, CacheListener listener) {
        Bitmap b;
        if (snapshot != null) {
            FileInputStream fis = null;
            FileDescriptor fd = null;
            try {
                fis = (FileInputStream) snapshot.getInputStream(0);
                fd = fis.getFD();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream here only when no descriptor was obtained; with a descriptor
                // the stream must stay open through decodeFileDescriptor and is closed at the end
                // instead.
                if (fd == null && fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            b = null;
            if (fd != null) {
                try {
                    b = BitmapFactory.decodeFileDescriptor(fd);
                } catch (OutOfMemoryError error) {
                    System.out.println("OutOfMemoryError ");
                }
            }

            if (b != null) {
                listener.onResult(true, new WeakReference<Bitmap>(b));
            } else {
                listener.onResult(false);
            }

            // Closed only after the listener has been called, because the descriptor used for
            // decoding belongs to this stream.
            IoUtils.closeQuietly(fis);
        } else {
            listener.onResult(false);
        }
    }

    /**
     * Stores downloaded bytes under the encrypted key, then decodes them back from the disk cache
     * entry, not from the array.
     */
    void writeToDiskAndLoad(byte[] data, CacheListener listener) {
        String key = Encryptor.encrypt(this.getKey());
        DiskLruCache.Editor diskEditor;
        if (diskCache == null) {
            // Only getSnapshot opens the cache, so when no call has opened it yet, the download is
            // reported as failed.
            listener.onResult(false);
            return;
        }
        try {
            diskEditor = diskCache.edit(key);
            // DiskLruCache.edit returns null while another edit of the key is open; writing is
            // then skipped and whatever snapshot already exists is read.
            if (diskEditor != null) {
                OutputStream out = diskEditor.newOutputStream(0);
                if (writeBytes(data, out)) {
                    // writeBytes has already passed its streams to closeQuietly in its finally
                    // block before commit runs.
                    diskEditor.commit();
                } else {
                    // A failed copy is aborted so no partial entry is kept, and the failure is
                    // reported at once without reading the cache.
                    diskEditor.abort();
                    listener.onResult(false);
                    return;
                }
            }
            // This can be null when the edit was skipped and no entry exists; decodeSnapshot then
            // reports failure.
            DiskLruCache.Snapshot s = diskCache.get(key);
            decodeSnapshot(s, listener);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onResult(false);
        }
    }

    /**
     * Copies the array into os one byte at a time through 8192-byte buffers. Both streams go to
     * IoUtils.closeQuietly in the finally block before the caller sees the result. It returns true
     * once every byte is copied and false on an IOException.
     */
    public boolean writeBytes(byte[] bytes, OutputStream os) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
            in = new BufferedInputStream(is, BUFFER_SIZE);
            out = new BufferedOutputStream(os, BUFFER_SIZE);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
        return false;
    }

    /**
     * The loader is shared by every caller of the same key, so each call overwrites the file path,
     * resource and parent for all listeners on it. The fields are set before addListener because
     * the file and resource fallbacks read them.
     */
    public void load(EntryListener<WeakReference<Bitmap>> lsnr, String url, int resId,
                     CacheObserver referer) {
        this.imageUrl = url;
        this.resId = resId;
        this.setParent(referer);
        super.addListener(lsnr);
    }

    public static void display(ImageView target, String url, String file, int resId,
                               CacheObserver referer) {
        // Keys that ImageUtils.isImageFile rejects start no load: the view gets resId only when it
        // is above 0, and otherwise keeps its current image.
        if (target != null) {
            synchronized (target) {
                if (!ImageUtils.isImageFile(url)) {
                    if (target != null && resId > 0) {
                        target.setImageResource(resId);
                    }
                    return;
                }
                // Shows the placeholder, or clears the view when resId is 0 or less, so an image
                // from an earlier URL is not left showing while this load is pending.
                if (resId <= 0) {
                    target.setImageDrawable(null);
                } else {
                    target.setImageResource(resId);
                }
            }
            // The target tags the view with url; url is the cache key, while file becomes the
            // loader's local fallback path.
            ImageViewTarget t = new ImageViewTarget(target, url, file, resId);
            ImageLoader loader = forKey(url);
            loader.load(t, file, resId, referer);
        }
    }

    public static void display(ImageView target, String url, String file, int resId,
                               int playId, CacheObserver referer) {
        if (target != null) {
            synchronized (target) {
                if (!ImageUtils.isImageFile(url)) {
                    if (target != null && resId > 0) {
                        target.setImageResource(resId);
                    }
                    return;
                }
                if (resId <= 0) {
                    target.setImageDrawable(null);
                } else {
                    target.setImageResource(resId);
                }
            }
            // Unlike the overload above, the target's fallback resource is playId, while resId
            // serves both as the placeholder and as the loader's resource fallback.
            ImageViewTarget t = new ImageViewTarget(target, url, file, playId);
            ImageLoader loader = forKey(url);
            loader.load(t, file, resId, referer);
        }
    }

    public static void display(ImageView target, String url, int resId,
                               CacheObserver referer) {
        // The shorter overloads pass null for the file path and, where it is not given, for the
        // referer.
        display(target, url, null, resId, referer);
    }

    public static void display(ImageView target, String url, int resId) {
        display(target, url, resId, null);
    }

    public static void display(ImageView target, String url, String file, int resId) {
        display(target, url, file, resId, null);
    }

    public static void display(ImageView target, String url, int placeId, int resId) {//placeId为加载前的占位图，resId交给回调在加载失败时显示
        if (target != null) {
            synchronized (target) {
                if (!ImageUtils.isImageFile(url)) {
                    if (target != null && placeId > 0) {
                        target.setImageResource(placeId);
                    }
                    return;
                }
                if (placeId <= 0) {
                    target.setImageDrawable(null);
                } else {
                    target.setImageResource(placeId);
                }
            }
            // The target keeps resId for a failed load, the loader gets placeId as its resource
            // fallback, and no file path or referer is passed.
            ImageViewTarget t = new ImageViewTarget(target, url, resId);
            ImageLoader loader = forKey(url);
            loader.load(t, null, placeId, null);
        }
    }

    public static void pauseLoading(BaseListAdapter adapter) {
        adapter.setExtraFlag(true);
    }

    /**
     * Redisplays the visible children whose view tag under imgKey is set, taking the URL from the
     * ImageView's own imgKey tag. The first child without the ImageView, or whose ImageView lacks
     * that tag, ends the whole loop; in the second case the holder image is set, or the view is
     * cleared, before stopping.
     */
    public static void reloadListImages(AbsListView listView, int imgId, int imgKey, int holderId) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i).getTag(imgKey) != null) {
                ImageView imageView = (ImageView) ((ViewGroup) listView.getChildAt(i)).findViewById(imgId);
                if (imageView == null) {
                    break;
                }
                if (imageView.getTag(imgKey) == null) {
                    if (holderId <= 0) {
                        imageView.setImageDrawable(null);
                    } else {
                        imageView.setImageResource(holderId);
                    }
                    break;
                }
                ImageLoader.display(imageView, (String) imageView.getTag(imgKey), holderId);
            }
        }
    }

    /**
     * Like reloadListImages, but it goes through ImageDisplay.display only when
     * BitmapLoader.forUrl reports a valid entry for the URL; otherwise the holder resource is set
     * and no load starts.
     */
    public static void reloadCachedListImages(AbsListView listView, int imgId, int imgKey, int holderId) {
        for (int i = 0; i < listView.getChildCount();i++) {
            if (listView.getChildAt(i).getTag(imgKey) != null) {
                ImageView imageView = (ImageView) ((ViewGroup) listView.getChildAt(i)).findViewById(imgId);
                if(imageView == null)
                {
                    break;
                }
                if(imageView.getTag(imgKey) == null)
                {
                    if(holderId<=0)
                    {
                        imageView.setImageDrawable(null);
                    }
                    else
                    {
                        imageView.setImageResource(holderId);
                    }
                    break;
                }

                if(BitmapLoader.forUrl((String)imageView.getTag(imgKey)).isValid())
                {
                    ImageDisplay.display(imageView, (String)imageView.getTag(imgKey), holderId);
                }
                else
                {
                    imageView.setImageResource(holderId);
                }
            }
        }
    }

    public static void setCache(BaseRecyclerAdapter adapter)
    {
        adapter.setExtraFlag(true);
    }

    /**
     * Unlike the list version, a child without the ImageView is skipped with continue and the rest
     * are still processed, and the ImageView's tag is not checked for null before display.
     */
    public static void reloadRecyclerImages(RecyclerView listView, int imgId, int imgKey, int holderId) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i).getTag(imgKey) != null) {
                ImageView imageView = (ImageView) ((ViewGroup) listView.getChildAt(i)).findViewById(imgId);
                if (imageView == null) {
                    continue;
                }
                ImageLoader.display(imageView, (String) imageView.getTag(imgKey), holderId);
            }
        }
    }

    public static void reloadCachedRecyclerImages(RecyclerView listView, int imgId, int imgKey, int holderId) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (listView.getChildAt(i).getTag(imgKey) != null) {
                ImageView imageView = (ImageView) ((ViewGroup) listView.getChildAt(i)).findViewById(imgId);
                if (imageView == null) {
                    continue;
                }

                // isValid can be true only while the loader's weakly held bitmap is still alive,
                // so only those views are redisplayed; the rest get holderId and no load starts.
                if(ImageLoader.forKey((String)imageView.getTag(imgKey)).isValid())
                {
                    ImageLoader.display(imageView, (String)imageView.getTag(imgKey), holderId);
                }
                else
                {
                    imageView.setImageResource(holderId);
                }
            }
        }
    }
}
