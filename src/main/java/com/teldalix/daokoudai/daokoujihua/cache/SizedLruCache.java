/*
 * Bounded LRU map whose capacity is measured by sizeOf rather than by entry count. get, put and
 * remove update the map and the running size under the instance lock, then call entryRemoved and
 * trimToSize. On a miss get asks create for a value, and trimToSize evicts the least recently
 * accessed entries until size fits. Subclasses shape it through create, sizeOf and entryRemoved,
 * and the hit, miss, put, create and eviction counters feed toString.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache bounded by the sum of sizeOf over its entries. Callbacks run outside the lock.
 */
public class SizedLruCache<K, V> {
    /**
     * Access-ordered, so iteration starts at the least recently read or written key, which
     * trimToSize evicts first.
     */
    private final LinkedHashMap<K, V> map;

    private int maxSize;
    /**
     * Sum of safeSizeOf over all entries, kept in step with every map change.
     */
    private int size;

    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    public SizedLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }
        // create runs without the lock, so another thread may store the same key meanwhile.
        V createdValue = create(key);
        if (createdValue == null) {
            return null;
        } else {
            synchronized (this) {
                createCount++;
                // If another value arrived during create, that value is put back and the created
                // one goes to entryRemoved as discarded. For example, when two threads miss on the
                // same key, both create, but only the first stored value survives.
                mapValue = map.put(key, createdValue);
                if (mapValue != null) {
                    map.put(key, mapValue);
                } else {
                    size += safeSizeOf(key, createdValue);
                }
            }
            if (mapValue != null) {
                entryRemoved(false, key, createdValue, mapValue);
                return mapValue;
            } else {
                trimToSize(maxSize);
                return createdValue;
            }
        }
    }

    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            putCount++;
            // The new size is added before the put and the replaced value's size is subtracted
            // after. For example, replacing a size-3 value with a size-5 one grows size by 2.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }

        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            // Explicit removals reach entryRemoved with evicted false and newValue null.
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    protected V create(K key) {
        return null;
    }

    /**
     * Evicts one entry per lock hold and calls entryRemoved with evicted true between them. For
     * example, with sizes 2, 3 and 4 (oldest first) and maxSize 5, it evicts the 2, then the 3,
     * leaving 4.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative size, or a nonzero size with no entries, means sizeOf gave different
                // answers for the same entry.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                // An empty map ends the loop even when maxSize is negative.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
                evictionCount++;
            }
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * The new limit is stored under the lock, and trimming follows outside it.
     */
    public void resize(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        synchronized (this) {
            this.maxSize = maxSize;
        }
        trimToSize(maxSize);
    }

    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    /**
     * The default counts each entry as 1, so maxSize is an entry count unless this is overridden.
     * The result must stay the same for an entry while it is cached.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Rejecting negatives stops sizeOf from driving size below zero.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    public final synchronized int getSize() {
        return size;
    }

    public final synchronized int getMaxSize() {
        return maxSize;
    }

    public final synchronized int getHitCount() {
        return hitCount;
    }

    /**
     * Returns the number of times {@link #get} found no cached value.
     */
    public final synchronized int getMissCount() {
        return missCount;
    }

    /**
     * Returns the number of times {@link #create} returned a value.
     */
    public final synchronized int getCreateCount() {
        return createCount;
    }

    public final synchronized int getPutCount() {
        return putCount;
    }

    public final synchronized int getEvictionCount() {
        return evictionCount;
    }

    /**
     * The copy keeps access order, least recent first, and making it does not change that order.
     */
    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<>(map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage rounded down; for example, 2 hits and 1 miss give 66.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String
                .format("NsLruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, hitPercent);
    }
}
