/*
 * Supplies the key under which GroupedList files each added value.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort.grouping;

public interface KeyExtractor<K, V> {
 	K extractKey(V value);
}
