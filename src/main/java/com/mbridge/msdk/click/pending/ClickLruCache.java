/*
 * Keeps a bounded in-memory map of click records keyed by string and evicts the least recently
 * used entries once the count passes the capacity given at construction. The LinkedHashMap runs in
 * access order, so get and put move a key to the tail and the head is the eldest. size tracks the
 * entry count, and each change to it and the map happens under the instance lock.
 */
package com.mbridge.msdk.click.pending;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.same.cache.MemoryCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ClickLruCache implements MemoryCache<String, ClickRecord> {

	private final LinkedHashMap<String, ClickRecord> map;

	private final int capacity;

	private int size;

	public ClickLruCache(int capacity) {
		if (capacity <= 0) {
			throw new IllegalArgumentException(StringDecoder.decodeString(""));
		}
		this.capacity = capacity;
		// The third argument, true, selects access order; that is what makes iterator().next() in
		// trimToSize return the least recently used entry.
		this.map = new LinkedHashMap<String, ClickRecord>(0, 0.75f, true);
	}

	@Override
	public final Collection<String> keys() {
		synchronized (this) {
			// Returns a copy, so callers can remove entries while looping over the keys.
			return new HashSet<String>(map.keySet());
		}
	}

	@Override
	public final void remove(String key) {
		if (key == null) {
			throw new NullPointerException(StringDecoder.decodeString(""));
		}
		synchronized (this) {
			ClickRecord remove = map.remove(key);
			if (remove != null) {
				size--;
			}
		}
	}

	@Override
	public final ClickRecord get(String key) {
		if (key == null) {
			throw new NullPointerException(StringDecoder.decodeString(""));
		}
		synchronized (this) {
			final ClickRecord record = map.get(key);
			if (record != null) {
				return record;
			}
		}
		return null;
	}

	@Override
	public final void clear() {
		this.trimToSize(-1); // -1 evicts all entries
	}

	@Override
	public final boolean put(String key, ClickRecord record) {
		if (key == null || record == null) {
			throw new NullPointerException(StringDecoder.decodeString(""));
		}

		synchronized (this) {
			// The count is raised first and lowered again when put replaced an existing key, so a
			// duplicate key leaves size unchanged.
			size++;
			final ClickRecord previous = map.put(key, record);
			if (previous != null) {
				size--;
			}
		}
		// Trimming runs after the lock is released. With capacity 2 and three distinct keys put in
		// turn, the first key, if not read since, is evicted.
		this.trimToSize(capacity);
		return true;
	}

	private void trimToSize(int maxSize) {
		while (true) {
			synchronized (this) {
				if (size < 0 || (map.isEmpty() && size != 0)) {
					throw new IllegalStateException(ClickLruCache.class.getName() + StringDecoder.decodeString(""));
				}
				if (size <= maxSize || map.isEmpty()) {
					break;
				}

				Map.Entry<String, ClickRecord> toEvict = map.entrySet().iterator().next();
				if (toEvict == null) {
					break;
				}
				final String key = toEvict.getKey();
				final ClickRecord value = toEvict.getValue();
				try {

					map.remove(key);
					size--;
				} catch (Throwable e) {
				}

			}
		}
	}

	@Override
	public final synchronized String toString() {
		return String.format(StringDecoder.decodeString(""), capacity);
	}
}
