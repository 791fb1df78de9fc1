/*
 * Holds one cached value with an expiry time and delivers it to registered listeners, while
 * subclasses supply values through fetchTimedValue, loadAsync and loadSync. fetch tries the
 * current value, then the copy from fetchTimedValue (skipped when preferAsync is set), then a
 * loader. Each hit or loader result ends in putValue, which records the value, optionally arms an
 * expiry Timer and calls notifyListeners. Every public operation runs either unlocked or under the
 * entry's monitor, chosen by the synchronous flag from configure, and the loading flag allows one
 * loader call at a time.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public abstract class CacheEntry<V> {
	private V value;
	private long expiresAt;
	/**
	 * Reference time that isValid and reloadIfExpired compare with expiresAt. This class only sets
	 * it through configure or setClockTime and never reads the system clock for it.
	 */
	private long clockTime;
	/**
	 * Added to expiresAt to get the time the expiry Timer fires.
	 */
	private long refreshDelay;
	private List<EntryListener<V>> listeners;
	/**
	 * Listeners queued by addRemovedListener. They are taken out of listeners only after the next
	 * notification pass, in purgeRemovedListeners.
	 */
	private List<EntryListener<V>> removedListeners;
	private boolean scheduleExpiry;
	private boolean preferAsync;
	private boolean synchronous;
	private boolean autoRelease;
	private Timer expiryTimer;
	private CacheObserver parent;
	/**
	 * Set by markInvalidated to make getValue return null, and cleared by either load callback
	 * when a result arrives.
	 */
	boolean invalidated;
	/**
	 * True while a loader call is outstanding; requestAsync and requestSync do nothing while it is
	 * set.
	 */
	boolean loading;

	/**
	 * Until this runs every flag is false, so calls are unlocked, fetch takes the non-async path
	 * and no Timer is armed.
	 */
	protected void configure(long clockTime, long refreshDelay,
			boolean scheduleExpiry, boolean preferAsync, boolean synchronous,
			boolean autoRelease) {
		this.clockTime = clockTime;
		this.refreshDelay = refreshDelay;
		this.scheduleExpiry = scheduleExpiry;
		this.preferAsync = preferAsync;
		this.synchronous = synchronous;
		this.autoRelease = autoRelease;
	}

	/**
	 * With fetchNow the listener is served right away through fetch, from the current value or a
	 * fresh load; the one-argument overload always fetches.
	 */
	public void addListener(EntryListener<V> listener, boolean fetchNow) {
		if (!synchronous) {
			addListenerImpl(listener, fetchNow);
		} else {
			addListenerSync(listener, fetchNow);
		}
	}

	public void addListener(EntryListener<V> listener) {
		addListener(listener, true);
	}

	protected void addListenerImpl(EntryListener<V> listener, boolean fetchNow) {
		if (listeners == null) {
			listeners = new ArrayList<EntryListener<V>>();
		}
		if (listener != null) {
			synchronized (listeners) {
				// A listener that is already registered is not added twice, but fetch still runs
				// for it.
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
			if (fetchNow) {
				fetch();
			}
		}
	}

	protected synchronized void addListenerSync(EntryListener<V> listener,
			boolean fetchNow) {
		addListenerImpl(listener, fetchNow);
	}

	public void removeListener(EntryListener<V> listener) {
		if (!synchronous) {
			removeListenerImpl(listener);
		} else {
			removeListenerSync(listener);
		}
	}

	protected void removeListenerImpl(EntryListener<V> listener) {
		if (listener != null && listeners != null && listeners.contains(listener)) {
			synchronized (listeners) {
				listeners.remove(listener);
			}
			// Dropping the last listener also detaches the parent observer, so it stops getting
			// value and event callbacks.
			if (listeners.size() == 0) {
				listeners = null;
				parent = null;
			}
		}
	}

	protected synchronized void removeListenerSync(EntryListener<V> listener) {
		removeListenerImpl(listener);
	}

	public void release() {
		if (!synchronous) {
			clearListeners();
		} else {
			clearListenersSync();
		}
	}

	protected void clearListeners() {
		if (listeners != null) {
			synchronized (listeners) {
				listeners.clear();
				listeners = null;
			}
			parent = null;
		}
	}

	protected synchronized void clearListenersSync() {
		clearListeners();
	}

	public void addRemovedListener(EntryListener<V> listener) {
		if (!synchronous) {
			addRemovedListenerImpl(listener);
		} else {
			addRemovedListenerSync(listener);
		}
	}

	public void addRemovedListenerImpl(EntryListener<V> listener) {
		if (removedListeners == null) {
			removedListeners = new ArrayList<EntryListener<V>>();
		}
		if (listener != null && !removedListeners.contains(listener)) {
			removedListeners.add(listener);
		}
	}

	public synchronized void addRemovedListenerSync(EntryListener<V> listener) {
		addRemovedListenerImpl(listener);
	}

	public void reset() {
		if (!synchronous) {
			clearAll();
		} else {
			clearAllSync();
		}
	}

	public void clearAll() {
		if (listeners != null) {
			listeners.clear();
		}
		if (removedListeners != null) {
			removedListeners.clear();
		}
		value = null;
		listeners = null;
		removedListeners = null;
		parent = null;
	}

	public synchronized void clearAllSync() {
		clearAll();
	}

	public int getListenerCount() {
		int count = 0;
		if (listeners != null) {
			count += listeners.size();
		}
		return count;
	}

	public void fetch() {
		if (!synchronous) {
			fetchImpl();
		} else {
			fetchSync();
		}
	}

	/**
	 * With preferAsync the fetchTimedValue copy is never consulted. Otherwise a valid current
	 * value wins, then the stored copy, and loadSync is called only if both fail.
	 */
	protected void fetchImpl() {
		if (preferAsync) {
			if (!applyIfValid()) {
				requestAsync();
			}
		} else if (!applyIfValid() && !loadFromSource()) {
			requestSync();
		}
	}

	protected synchronized void fetchSync() {
		fetchImpl();
	}

	protected boolean applyIfValid() {
		if (isValid()) {
			// A still-valid value is delivered again, which re-arms the Timer and notifies every
			// listener once more.
			putValue(value, expiresAt);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null TimedValue leaves the current value and expiry in place, so an existing value can
	 * still pass isValid here.
	 */
	public boolean loadFromSource() {
		TimedValue<V> loaded = fetchTimedValue();
		if (loaded != null) {
			this.value = loaded.getValue();
			this.expiresAt = loaded.getExpiry();
		}
		if (isValid()) {
			putValue(value, expiresAt);
			return true;
		} else {
			return false;
		}
	}

	public void requestAsync() {
		// The callback clears loading when the result arrives; until then repeated fetches start
		// no second load.
		if (!loading) {
			loading = true;
			loadAsync(new RetryLoadCallback(this));
		}
	}

	public void requestSync() {
		if (!loading) {
			loading = true;
			loadSync(new ApplyLoadCallback(this));
		}
	}

	public void reloadIfExpired() {
		// Compares against clockTime, not the system clock, so nothing reloads unless clockTime
		// has moved past expiresAt.
		if (clockTime > expiresAt) {
			fetch();
		}
	}

	public void notifyListeners() {
		if (!synchronous) {
			notifyListenersImpl();
		} else {
			notifyListenersSync();
		}
	}

	/**
	 * Delivers the value to each listener, then drops queued removals, then tells the parent
	 * whether the value is valid. With autoRelease all listeners are dropped afterwards, so each
	 * one is served only once.
	 */
	protected void notifyListenersImpl() {
		if (listeners != null) {
			synchronized (listeners) {
				for (int i = 0; i < listeners.size(); i++) {
					EntryListener<V> l = listeners.get(i);
					if (l != null) {
						l.onValueReady(value, this);
					}
				}
			}
			purgeRemovedListeners();
		}
		if (parent != null) {
			parent.onValueChanged(isValid(), value);
		}
		if (autoRelease) {
			release();
		}
	}

	protected synchronized void notifyListenersSync() {
		notifyListenersImpl();
	}

	protected void purgeRemovedListeners() {
		if (removedListeners != null && listeners != null) {
			synchronized (listeners) {
				listeners.removeAll(removedListeners);
				// Leaves listeners null when nothing remains, the same state as before the first
				// addListener.
				if (listeners.size() == 0) {
					listeners = null;
				}
			}
			removedListeners.clear();
			removedListeners = null;
		}
	}

	public void putValue(V value, long expiresAt) {
		if (!synchronous) {
			putValueImpl(value, expiresAt);
		} else {
			putValueSync(value, expiresAt);
		}
	}

	/**
	 * Stores without checking isValid, so a null or expired value still reaches listeners and the
	 * parent.
	 */
	protected void putValueImpl(V value, long expiresAt) {
		this.value = value;
		this.expiresAt = expiresAt;
		if (scheduleExpiry) {
			scheduleExpiry();
		}
		notifyListeners();
	}

	protected synchronized void putValueSync(V value, long expiresAt) {
		putValueImpl(value, expiresAt);
	}

	public void putValue(V value) {
		putValue(value, 0);
	}

	/**
	 * reloadAt becomes a Date, so expiresAt is read as epoch milliseconds here. For example, with
	 * clockTime 1000, expiresAt 5000 and refreshDelay 200, the task fires at 5200. With clockTime
	 * 6000 it fires 10 seconds from now. With expiresAt 0 no Timer is armed.
	 */
	private final void scheduleExpiry() {
		if (expiresAt > 0) {
			long reloadAt = (clockTime > expiresAt) ? System.currentTimeMillis() + 10000
					: expiresAt + refreshDelay;
			// Each call replaces the previous Timer.
			if (expiryTimer != null) {
				expiryTimer.cancel();
			}
			expiryTimer = new Timer();
			expiryTimer.schedule(new ExpiryTimerTask(this), new Date(
					reloadAt));
		}
	}

	public void dispatchEvent(int type, int code, Object... args) {
		if (!synchronous) {
			dispatchEventImpl(type, code, args);
		} else {
			dispatchEventSync(type, code, args);
		}
	}

	/**
	 * Listeners get only type and code; the extra args reach the parent alone.
	 */
	protected void dispatchEventImpl(int type, int code, Object... args) {
		if (listeners != null) {
			synchronized (listeners) {
				for (int i = 0; i < listeners.size(); i++) {
					EntryListener<V> l = listeners.get(i);
					if (l != null) {
						l.onEvent(type, code);
					}
				}
			}
		}
		if (parent != null) {
			parent.onEvent(type, code, args);
		}
	}

	protected synchronized void dispatchEventSync(int type, int code,
			Object... args) {
		dispatchEventImpl(type, code, args);
	}

	/**
	 * Stored value and expiry read by loadFromSource; returning null means nothing is stored.
	 */
	protected abstract TimedValue<V> fetchTimedValue();

	/**
	 * Loaders must call onResult on the given callback, or loading stays set and no later load
	 * starts.
	 */
	protected abstract void loadAsync(CacheListener l);

	protected abstract void loadSync(CacheListener l);

	public void setValue(V value) {
		this.value = value;
	}

	public V getValue() {
		// Hides the value while invalidated, even though isValid and notifications still see it.
		return (value != null && !invalidated) ? value : null;
	}

	protected void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public synchronized long getExpiresAt() {
		return expiresAt;
	}

	public void clearAndFetch() {
		// Nulling value first makes isValid false, so fetch skips straight to the stored copy or a
		// loader.
		value = null;
		fetch();
	}

	/**
	 * expiresAt 0 means no expiry. For example, expiresAt 5000 is valid at clockTime 4999 but not
	 * at 5000.
	 */
	public boolean isValid() {
		if (value != null) {
			return (expiresAt == 0) || (expiresAt > clockTime);
		}
		return false;
	}

	public List<EntryListener<V>> getListeners() {
		return listeners;
	}

	public void setListeners(List<EntryListener<V>> listeners) {
		this.listeners = listeners;
	}

	public void setClockTime(long clockTime) {
		this.clockTime = clockTime;
	}

	public long getClockTime() {
		return clockTime;
	}

	public void setRefreshDelay(long refreshDelay) {
		this.refreshDelay = refreshDelay;
	}

	public long getRefreshDelay() {
		return refreshDelay;
	}

	public void setParent(CacheObserver parent) {
		this.parent = parent;
	}

	public CacheObserver getParent() {
		return parent;
	}

	protected void enableExpiryScheduling() {
		this.scheduleExpiry = true;
	}

	/**
	 * Reloads only when someone is listening; without listeners the value just stays hidden until
	 * the next load result.
	 */
	public void markInvalidated() {
		this.invalidated = true;
		if (listeners != null && listeners.size() > 0) {
			requestSync();
		}
	}
}
