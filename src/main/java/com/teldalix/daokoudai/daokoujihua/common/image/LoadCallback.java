/*
 * Connects a loader's network download to its CacheListener. Received bytes go to
 * writeToDiskAndLoad, which stores them in the disk cache and reports the decoded bitmap.
 * shouldInterceptError and shouldInterceptResult each report onResult(false) and then return the
 * superclass's answer.
 */
package com.teldalix.daokoudai.daokoujihua.common.image;

import com.teldalix.daokoudai.daokoujihua.cache.CacheListener;
import com.teldalix.daokoudai.daokoujihua.core.net.ResponseCallback;

//图片加载结果回调  params为ImageLoader和Listener。
class LoadCallback extends ResponseCallback
{
    final ImageLoader loader;
    final CacheListener listener;

    LoadCallback(ImageLoader loader, CacheListener listener)
    {
        this.loader = loader;
        this.listener = listener;
    }

    @Override//网络返回的数据写到磁盘缓存并加载
    public void onSuccess(Object data)
    {
        loader.writeToDiskAndLoad((byte[]) data, listener);
    }

    @Override
    public boolean shouldInterceptError(String errorCode)
    {
        // The failure is reported to the listener whatever the superclass then decides about
        // intercepting the error.
        listener.onResult(false);
        return super.shouldInterceptError(errorCode);
    }

    @Override
    public void onFinish(boolean success)
    {

    }

    @Override
    public boolean shouldInterceptResult(Object result)
    {
        listener.onResult(false);
        return super.shouldInterceptResult(result);
    }

    /**
     * Progress is passed on to the entry that forKey returns for this loader's getKey().
     */
    @Override
    public void onProgress(int progress, int max,Object... extData)
    {
        super.onProgress(progress, max,extData);
        ImageLoader.forKey(loader.getKey()).dispatchEvent(progress, max, extData);
    }
}
