/*
 * Listener that puts a loaded bitmap into an ImageView it holds weakly. The constructor tags the
 * view with the URL, and onValueReady shows a bitmap only while that tag still equals the entry
 * key, so a view rebound to another URL ignores a stale result. Without a bitmap, it decodes the
 * local fallback file and then falls back to the placeholder resource. The view reference is
 * dropped after the first result.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.cache.CacheEntry;
import com.teldalix.daokoudai.daokoujihua.cache.EntryListener;
import com.teldalix.daokoudai.daokoujihua.cache.KeyedCacheEntry;
import com.teldalix.daokoudai.daokoujihua.common.util.LogUtils;
import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;
import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageViewTarget implements EntryListener<WeakReference<Bitmap>> {
    private WeakReference<ImageView> view;
    private String url;
    private String file;
    private int placeResId;

    public ImageViewTarget(ImageView imageView, String imgUrl, String imgPath, int defaultId) {//带默认图加载
        // Tags the view under its own lock, the same lock that display and onValueReady take, so
        // the tag check and setImageBitmap see a consistent tag.
        synchronized (imageView) {
            imageView.setTag(imgUrl);
        }
        this.view = new WeakReference(imageView);
        this.url = imgUrl;
        this.file = imgPath;
        this.placeResId = defaultId;
    }

    public ImageViewTarget(ImageView imageView, String imgUrl, int defaultId) {//带默认图加载
        this(imageView, imgUrl, null, defaultId);
    }

    public ImageViewTarget(ImageView imageView, String imgUrl) {
        this(imageView, imgUrl, 0);
    }

    @Override
    public void onEvent(int progress, int max) {

    }

    @Override
    public void onValueReady(WeakReference<Bitmap> bitmap,
                         CacheEntry<WeakReference<Bitmap>> callerEntry) {  //将从网络等数据回调结果显示在UI中
        if (this.view == null || this.view.get() == null) {//控件已被回收
            return;
        }
        ImageView v = view.get();
        if (v != null) {
            synchronized (v) {
                // With no bitmap the fallback is shown only while the tag still holds this URL.
                if ((bitmap == null || bitmap.get() == null)) {
                    // Null-safe comparison: a null url matches only a view whose tag is also null.
                    if (url == null ? v.getTag() == null : url.equals(v.getTag())) {
                        loadFileOrFallback(v);
                    }
                } else {
                    // Compares against the caller entry's key rather than this target's url;
                    // callerEntry must be a KeyedCacheEntry, or the cast throws.
                    if (v.getTag().equals(((KeyedCacheEntry) callerEntry).getKey())) {//只显示与控件当前地址一致的图片
                        v.setImageBitmap(bitmap.get());
                    }
                }
                callerEntry.addRemovedListener(this);
            }
        }
        // Any later callback returns at the first check because view is now null.
        view = null;//引用只用一次.
    }

    public WeakReference<ImageView> getView() {
        return view;
    }

    public void setView(WeakReference<ImageView> view) {
        this.view = view;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFallbackPath() {
        return file;
    }

    public void setFallbackPath(String fallbackPath) {
        this.file = fallbackPath;
    }

    public int getPlaceholderRes() {
        return placeResId;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeResId = placeholderRes;
    }

    /**
     * Decodes the fallback file when the path is non-empty and the file is present. An empty path,
     * a missing file, a failed decode or a NullPointerException from decoding all end in
     * showPlaceholder.
     */
    private void loadFileOrFallback(ImageView target)
    {
        if(TextUtils.isEmpty(this.file))
        {
            showPlaceholder(target);
        }
        else
        {
            File file = new File(this.file);
            if(FileUtils.isPresent(file))
            {
                Bitmap b = null;
                try
                {
                    b = ImageUtils.decodeFile(this.file);
                }
                catch(NullPointerException npex)
                {
                    LogUtils.error(AppRoot.getAppContext(), "ImageUtils", npex.getMessage(), npex);
                }
                if(b != null)
                {
                    target.setImageBitmap(b);
                }
                else
                {
                    showPlaceholder(target);
                }
            }
            else
            {
                showPlaceholder(target);
            }
        }
    }

    /**
     * A placeResId of 0 or below clears the view instead of setting a resource.
     */
    protected void showPlaceholder(ImageView target)
    {
        if (placeResId <= 0) {
            target.setImageDrawable(null);
        } else {
            target.setImageResource(placeResId);
        }
    }
}
