/*
 * Adds a pool to the LRU cache that keeps evicted or replaced entries which still have listeners.
 * A get that misses on the same key then hands back that live entry through create instead of
 * building a new one with newEntry. Entries without listeners are reset when they leave the cache,
 * and KeyedCacheEntry calls discard once it loses its last listener.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

import java.util.HashMap;
import java.util.Map;

public abstract class RecyclingLruCache<K, V extends KeyedCacheEntry<K, ?>> extends SizedLruCache<K, V> {

    private Map<K, V> pool = new HashMap<>();

	protected RecyclingLruCache(int maxSize) {
		super(maxSize);
	}

    @Override
    protected V create(K key) {
        synchronized (this) {
            if (pool != null && pool.containsKey(key)) {
                return pool.remove(key);
            } else {
                return newEntry(key);
            }
        }
    }

    protected abstract V newEntry(K key);

    @Override
    protected synchronized void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        if (oldValue != null && oldValue.getListenerCount() > 0) {
            // add to pool if entry has listeners
            if (pool != null)
                pool.put(key, oldValue);
        } else {
            // clear the entry's listeners and value
            oldValue.reset();
        }
    }

    public synchronized void discard(final K key) {
        if (pool != null) {
            pool.remove(key);
        }
    }

    public synchronized void clearPool() {
        if (pool != null) {
            pool.clear();
        }
    }

    /**
     * Trims to the current maximum minus amount without changing the maximum, so later puts can
     * fill the cache again.
     */
    public synchronized void reduceBy(int amount) {
        trimToSize(getMaxSize() - amount);
    }
    
    public Map<K, V> getPool() {
		return pool;
	}

    public void setPool(Map<K, V> pool) {
		this.pool = pool;
	}
}
