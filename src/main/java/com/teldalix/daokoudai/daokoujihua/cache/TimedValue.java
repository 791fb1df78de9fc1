/*
 * Value paired with its expiry time, returned by CacheEntry.fetchTimedValue; loadFromSource copies
 * both fields into the entry.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

public class TimedValue<T> {

	private T value;
	private long expiry;

	public TimedValue(T value, long expiry) {
		this.value = value;
		this.expiry = expiry;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public long getExpiry() {
		return expiry;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}
}
