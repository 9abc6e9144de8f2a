/*
 * Spring cache adapter that keeps values in an in-memory Caffeine store keyed by String, so any
 * non-String key fails with ClassCastException. Entries pass through toStoreValue on write and
 * fromStoreValue on read. Null values are rejected rather than stored. Besides the standard cache
 * operations, invalidate clears the store and reports whether it held entries.
 */
package org.springframework.data.r2dbc.repository.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.springframework.cache.support.AbstractValueAdaptingCache;
import org.springframework.lang.Nullable;

public class FirstLevelCache extends AbstractValueAdaptingCache {

	private final String name;

	/**
	 * Entries expire 100 ms after their last read or write, and the store holds at most 10000,
	 * evicting beyond that.
	 */
	private Cache<String, Object> store = Caffeine.newBuilder().expireAfterAccess(100, TimeUnit.MILLISECONDS)
			.maximumSize(10000).build();

	public FirstLevelCache(String name) {
		// Passing false disallows null values, so toStoreValue throws IllegalArgumentException for
		// a null instead of storing a placeholder.
		super(false);
		this.name = name;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final Cache<String, Object> getNativeCache() {
		return this.store;
	}

	@Nullable
	protected Object lookup(Object key) {
		return this.store.getIfPresent((String) key);
	}

	@SuppressWarnings("unchecked")
	@Nullable
	@Override
	public <T> T get(Object key, Callable<T> valueLoader) {

		// Caffeine runs the loader only on a miss; a loader failure is wrapped in
		// ValueRetrievalException, propagates, and stores nothing.
		return (T) fromStoreValue(this.store.get((String) key, k -> {
			try {
				return toStoreValue(valueLoader.call());
			} catch (Throwable ex) {
				throw new ValueRetrievalException(key, valueLoader, ex);
			}
		}));
	}

	@Override
	public void put(Object key, @Nullable Object value) {
		this.store.put((String) key, toStoreValue(value));
	}

	@Nullable
	@Override
	public ValueWrapper putIfAbsent(Object key, @Nullable Object value) {
		Object existing = this.store.getIfPresent((String) key);
		if (existing == null) {
			this.store.put((String) key, toStoreValue(value));
		}
		// Null when the key was absent, otherwise a wrapper of the earlier value.
		return toValueWrapper(existing);
	}

	@Override
	public void evict(Object key) {
		this.store.invalidate((String) key);
	}

	@Override
	public boolean evictIfPresent(Object key) {
		boolean notEmpty = this.lookup(key) != null;
		evict(key);
		return notEmpty;
	}

	@Override
	public void clear() {
		this.store.invalidateAll();
	}

	public boolean invalidate() {
		// estimatedSize is approximate, so the result only tells whether entries seemed present
		// before clearing.
		boolean notEmpty = this.store.estimatedSize() > 0;
		this.store.invalidateAll();
		return notEmpty;
	}

	@Override
	protected Object toStoreValue(@Nullable Object userValue) {
		return super.toStoreValue(userValue);
	}

	@Override
	protected Object fromStoreValue(@Nullable Object storeValue) {
		return super.fromStoreValue(storeValue);
	}
}
