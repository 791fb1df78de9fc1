/*
 * Ties a CacheEntry to a key in a RecyclingLruCache. Once its last listener is removed or
 * released, the cache's pool forgets the key, so a later lookup builds a fresh entry instead of
 * reusing this one.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

public abstract class KeyedCacheEntry<K, V> extends CacheEntry<V> {

    private K key;
    protected RecyclingLruCache<K, ? extends KeyedCacheEntry<K, V>> cache;

    protected KeyedCacheEntry(K key, RecyclingLruCache<K, ? extends KeyedCacheEntry<K, V>> cache) {
        this.key = key;
        this.cache = cache;
    }

    @Override
    public synchronized void removeListener(EntryListener<V> listener) {
        super.removeListener(listener);
        // Checked after the listener is unlinked, so the key leaves the pool only when nobody is
        // left listening.
        if (getListenerCount() == 0 && cache != null) {
            cache.discard(key);
        }
    }

    @Override
    public synchronized void release() {
        super.release();
        // A release that leaves no listeners takes this key out of the pool.
        if (getListenerCount() == 0 && cache != null) {
            cache.discard(key);
        }
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public RecyclingLruCache<K, ? extends KeyedCacheEntry<K, V>> getCache() {
        return cache;
    }

    public void setCache(RecyclingLruCache<K, ? extends KeyedCacheEntry<K, V>> cache) {
        this.cache = cache;
    }
}
