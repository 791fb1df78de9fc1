/*
 * Binds an image load to an ImageView through the view's tag. The constructor tags the view with
 * the key and shows a placeholder. The loader's result and progress calls are posted to the main
 * looper as DeliverResult and ProgressRunnable.
 */
package com.teldalix.daokoudai.daokoujihua.common.image2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.teldalix.daokoudai.daokoujihua.common.cache2.ImageLoader;

import java.lang.ref.WeakReference;

public class ImageLoadRequest extends LoadCallback
{
    /**
     * Held weakly so a pending load does not keep a discarded view alive.
     */
    WeakReference<ImageView> target;

    String key;

    ImageLoader.ImageLoadListener callback;

    public static void showDrawable(String key, ImageView iv, Drawable drawable)
    {
        synchronized (iv)
        {
            iv.setTag(key);
            iv.setImageDrawable(drawable);
        }
    }

    public ImageLoadRequest(String key, ImageView iv, int res)
    {
        // Tag and placeholder change under the view's lock, matching the lock taken in
        // DeliverResult.run.
        synchronized (iv)
        {
            iv.setTag(key);
            if (res <= 0)
            { // 对于小于等于0的资源id,我们直接设置为null
                iv.setImageDrawable(null);
            }
            else
            { // 反之,使用提供的资源id进行显示
                iv.setImageResource(res);
            }
        }

        target = new WeakReference<>(iv);
        this.key = key;
    }

    public ImageLoadRequest(String key, ImageView iv, ImageLoader.ImageLoadListener callback, int res)
    {
        this(key, iv, res);

        this.callback = callback;
    }
    /**
     * Only this field changes; the view keeps its old tag, so isValid fails until the tag is set
     * to match.
     */
    public void setKey(String e) {
        key = e;
    }

    public boolean isValid()
    {
        ImageView view = target.get();
        // Fails once the view is collected or has been re-tagged for another key.
        return view != null && key.equals(view.getTag());
    }

    public void onResult(boolean fromCache, Object result)
    {
        ImageView view = target.get();
        if (isValid())
        {
            // DeliverResult checks the tag again, because it may change between posting and
            // running.
            new Handler(view.getContext().getMainLooper()).post(new DeliverResult(this, view, result, fromCache));
        }
    }

    public void onProgress(int angle, int all)
    {
        ImageView view = target.get();
        if (callback != null && view != null)
        {
            // Posted only when a listener exists, and this also needs the view alive to reach its
            // context.
            new Handler(view.getContext().getMainLooper()).post(new ProgressRunnable(this, angle, all));
        }
    }

}
