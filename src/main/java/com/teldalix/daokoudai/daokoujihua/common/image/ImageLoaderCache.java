/*
 * Memory cache that maps each key to its shared ImageLoader, built on demand by newEntry. sizeOf
 * charges every loader a flat 1024*1024, whatever its bitmap, against maxSize.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import com.teldalix.daokoudai.daokoujihua.cache.RecyclingLruCache;

/*
* 将位图包装在内存安全引用WeakReference中，被回收后，重新加载
* */

//图片Bitmap文件的内存缓存
final class ImageLoaderCache extends RecyclingLruCache<String, ImageLoader>
{
    ImageLoaderCache(int maxSize)
    {
        super(maxSize);
    }

    @Override
    protected ImageLoader newEntry(String key)
    {
        return new ImageLoader(key, this);
    }

    @Override
    protected int sizeOf(String key, ImageLoader weak)
    {
        return 1024 * 1024;
    }
}
