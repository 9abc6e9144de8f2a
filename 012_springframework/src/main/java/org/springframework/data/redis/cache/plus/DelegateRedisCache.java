/*
 * Serves a RedisCache's element operations from another Spring Cache instead of Redis. Each key is
 * stored as a String made from its key bytes, and each value as a byte array wrapped with an
 * optional expiry time. Values are converted to and from bytes by one accessor, built from this
 * cache when it is constructed. Expiry is checked only when an entry is read: expired entries stay
 * in the delegate and are reported as misses.
 */
package org.springframework.data.redis.cache.plus;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Callable;

import lombok.NonNull;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheAdapter;
import org.springframework.data.redis.cache.RedisCacheElement;
import org.springframework.data.redis.cache.RedisCacheKey;

public class DelegateRedisCache extends RedisCacheAdapter {

	/**
	 * Holds the value bytes and an absolute expiry date; a null date means the entry never
	 * expires.
	 */
	protected static class RedisCacheValue extends SimpleValueWrapper implements Serializable {
		private Date date;

		public boolean isExpired() {
			// An entry counts as expired only once its date is strictly before the current time.
			return this.date != null && this.date.compareTo(new Date()) < 0;
		}

		public RedisCacheValue(byte[] value, long ttl) {
			super(value);
			// The ttl is in seconds, so a ttl of 60 sets the expiry to now plus 60000 ms, and a
			// negative ttl sets a date in the past that reads as expired at once.
			if (ttl != 0)
				this.date = new Date(System.currentTimeMillis() + ttl * 1000);
		}

		@Override
		public byte[] get() {
			return (byte[]) super.get();
		}
	}

	private Cache delegate;

	@Override
	public Cache getNativeCache() {
		return this.delegate;
	}

	private CacheValueAccessorAdapter accessor;

	public DelegateRedisCache(RedisCache source, @NonNull Cache delegate) {
		super(source);
		this.delegate = delegate;
		// Built once and shared by get and put, so values are written and read back with the same
		// conversion.
		this.accessor = this.getCacheValueAccessor(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(Object key, Callable<T> valueLoader) {
		T value = (T) this.get(key, Object.class);
		// On a miss the loader's value is stored and returned.
		if (value == null) {
			try {
				value = valueLoader.call();
			} catch (Exception ex) {
				// The loader's exception is wrapped, and nothing is stored for the key.
				throw new ValueRetrievalException(key, valueLoader, ex);
			}
			put(key, value);
		}
		return value;
	}

	@Override
	public RedisCacheElement get(RedisCacheKey cacheKey) {
		ValueWrapper wrapper = this.delegate.get(this.convertKey(cacheKey));
		if (wrapper == null) {
			return null;
		}
		// Entries in the delegate are expected to have been written by put; any other value type
		// fails this cast.
		RedisCacheValue value = (RedisCacheValue) wrapper.get();
		// The expired entry is not evicted here; it stays until it is overwritten or evicted.
		if (value.isExpired()) {
			return null;
		}
		return new RedisCacheElement(cacheKey, this.accessor.deserializeIfNecessary(value.get()));
	}

	@Override
	public void put(@NonNull RedisCacheElement element) {
		this.delegate.put(
				this.convertKey(element.getKey()),
				new RedisCacheValue(
						this.accessor.convertToBytesIfNecessary(element.get()),
						element.getTimeToLive()));
	}

	@Override
	public ValueWrapper putIfAbsent(@NonNull RedisCacheElement element) {
		// A live entry is kept and its value returned; a missing or expired one is replaced.
		RedisCacheElement existing = this.get(element.getKey());
		if (existing != null) {
			return existing;
		}
		this.put(element);
		// A null result tells the caller that the element was stored.
		return null;
	}

	@Override
	public void evict(@NonNull RedisCacheElement element) {
		this.delegate.evict(this.convertKey(element.getKey()));
	}

	@Override
	public void clear() {
		this.delegate.clear();
	}

	protected Object convertKey(@NonNull RedisCacheKey key) {
		// The key bytes are decoded with the platform default charset, so equal key bytes always
		// map to the same delegate key.
		return new String(key.getKeyBytes());
	}
}
