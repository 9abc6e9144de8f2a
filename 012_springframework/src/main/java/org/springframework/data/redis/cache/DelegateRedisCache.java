/*
 * Runs a Redis cache whose entries actually live in another Cache: each RedisCacheKey becomes a
 * String, and each value is wrapped in a RedisValue that records when it expires. Reads go through
 * get(RedisCacheKey), which returns null for missing or expired entries. put, putIfAbsent, evict
 * and clear write straight to the delegate. The name, key prefix, operations and expiration taken
 * from the source RedisCache are passed to the superclass.
 */
package org.springframework.data.redis.cache;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.Callable;

import lombok.NonNull;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;
import org.springframework.data.redis.core.RedisOperations;

/**
 * A RedisCache decorator whose methods delegate all work to another Cache.
 */
public class DelegateRedisCache extends RedisCacheAdapter {

    private Cache delegate;

    private CacheValueAccessor accessor;

    protected DelegateRedisCache(RedisCache source, @NonNull Cache delegate) {
        // The superclass is built from the source cache's name, prefix, native operations and
        // expiration, so this cache reports the same settings as the one it replaces.
        super(source.getName(), getKeyPrefix(source), (RedisOperations) source.getNativeCache(), getExpiration(source));
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        this.delegate = delegate;
        this.accessor = getCacheValueAccessor(this);
    }

    @Override
    public <T> T get(Object key, Callable<T> valueLoader) {
        // A null here, whether nothing is stored or the entry has expired, counts as a miss.
        T value = (T) get(key, Object.class);
        // On a miss the loader's value is stored and returned.
        if (value == null) {
            try {
                value = valueLoader.call();
            } catch (Exception ex) {
                throw new ValueRetrievalException(key, valueLoader, ex);
            }
            put(key, value);
        }
        return value;
    }

    @Override
    public RedisCacheElement get(RedisCacheKey cacheKey) {
        Cache.ValueWrapper wrapper = delegate.get(convertKey(cacheKey));
        if (wrapper == null) {
            return null;
        }
        RedisValue value = (RedisValue) wrapper.get();
        // Expired entries are only reported as absent here; they stay in the delegate until
        // overwritten or evicted.
        if (value.isExpired()) {
            return null;
        }
        return new RedisCacheElement(cacheKey, value.get());
    }

    @Override
    public void put(@NonNull RedisCacheElement element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        accessor.convertToBytesIfNecessary(element.get());
        delegate.put(convertKey(element.getKey()), new RedisValue(element));
    }

    @Override
    public Cache.ValueWrapper putIfAbsent(@NonNull RedisCacheElement element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        accessor.convertToBytesIfNecessary(element.get());
        // A live entry is kept and its value returned; a missing or expired one is replaced.
        RedisCacheElement existing = get(element.getKey());
        if (existing != null) {
            return existing;
        }
        delegate.put(convertKey(element.getKey()), new RedisValue(element));
        return null;
    }

    @Override
    public void evict(@NonNull RedisCacheElement element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        delegate.evict(convertKey(element.getKey()));
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    protected Object convertKey(@NonNull RedisCacheKey key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        // Uses the platform default charset, giving the delegate a plain String key.
        return new String(key.getKeyBytes());
    }

    public Cache getDelegate() {
        return delegate;
    }

    protected static class RedisValue extends SimpleValueWrapper implements Serializable {

        /**
         * Stays null for eternal elements, so those never expire.
         */
        private Date date;

        public boolean isExpired() {
            return ((date != null) && (date.compareTo(new Date()) < 0));
        }

        public RedisValue(RedisCacheElement element) {
            super(element.get());
            if (!element.isEternal()) {
                // A time to live of 60 seconds sets the expiry 60000 ms after this wrapper is
                // created.
                this.date = new Date(System.currentTimeMillis() + (element.getTimeToLive() * 1000L));
            }
        }
    }
}
