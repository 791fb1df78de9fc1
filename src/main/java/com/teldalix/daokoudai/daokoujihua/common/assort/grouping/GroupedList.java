/*
 * Groups values into lists by a key that a KeyExtractor takes from each value. The keys are kept
 * in first-seen order in a list, beside a map from each key to its group. add2 appends a value to
 * an existing group or starts a new group and records its key. Index-based lookups go through the
 * key list, so sortKeys reorders the groups without moving any values.
 */
package com.teldalix.daokoudai.daokoujihua.common.assort.grouping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupedList<K, V> {
	private KeyExtractor<K, V> keyExtractor;

	/**
	 * Key order list; its positions are the keyIndex values that keyAt, groupAt and valueAt use.
	 */
	private List<K> keys = new ArrayList<K>();
	private HashMap<K, List<V>> groups = new HashMap<K, List<V>>();

	public GroupedList(KeyExtractor<K, V> keyExtractor) {
		super();
		this.keyExtractor = keyExtractor;
	}

	public K keyOf(V value) {
		return keyExtractor.extractKey(value);
	}

	public void sortKeys(Comparator<K> comparator) {
		Collections.sort(keys, comparator);
	}

	public K keyAt(int keyIndex) {
		return keys.get(keyIndex);
	}

	public List<V> groupAt(int keyIndex) {
		return groups.get(keyAt(keyIndex));
	}

	public V valueAt(int keyIndex, int subIndex) {
		return groupAt(keyIndex).get(subIndex);
	}

	public int keyCount() {
		return keys.size();
	}

	public void clear() {
		Iterator<K> keyIter = groups.keySet().iterator();
		while (keyIter.hasNext()) {
			keyIter.next();
			keyIter.remove();
		}
		keys.clear();
	}

	public boolean removeObject(Object o) {
		return false;
	}

	public boolean isModified() {
		return false;
	}

	public Object getRaw(int index) {
		return null;
	}

	public boolean contains(Object o) {
		return false;
	}

	public boolean addAll(Collection value) {
		return false;
	}

	public boolean removeAll(Collection src) {
		return false;
	}

	public Object setAt(int keyIndex, Object newValue) {
		return keys.set(keyIndex, (K) newValue);
	}

	public List subKeys(int start, int same3) {
		 return keys.subList(start, same3);
	}

	public Object[] toKeyArray() {
		return keys.toArray();
	}

	public Object[] toArrayInto(Object[] args) {
		return keys.toArray(args);
	}

	public boolean add2(Object o) {
		V v = (V)o;
		K key = keyOf(v);
		// The first value for a key starts its group. For example, adding "apple" then "avocado"
		// with a first-letter key gives the key list [a] and the group a = [apple, avocado].
		if (!groups.containsKey(key)) {
			List<V> list = new ArrayList<V>();
			list.add(v);
			keys.add(key);
			groups.put(key, list);
		} else {
			groups.get(key).add(v);
		}
		return false;
	}

	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}
}
