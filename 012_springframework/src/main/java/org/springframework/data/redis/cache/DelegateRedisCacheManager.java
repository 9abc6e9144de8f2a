/*
 * Replaces the caches of an existing RedisCacheManager with DelegateRedisCache instances backed by
 * another CacheManager, by default a ConcurrentMapCacheManager. The constructor copies the source
 * manager's bean properties, prefix, startup loading, default expiration and per-cache expires
 * onto this manager. createCache then pairs each Redis cache with the delegate's cache of the same
 * name.
 */
package org.springframework.data.redis.cache;

import lombok.NonNull;

import org.springframework.beans.BeanUtils;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;

public class DelegateRedisCacheManager extends RedisCacheManagerAdapter {

    private CacheManager delegate;

    public DelegateRedisCacheManager(RedisCacheManager source) {
        this(source, new ConcurrentMapCacheManager());
    }

    public DelegateRedisCacheManager(RedisCacheManager source, @NonNull CacheManager delegate) {
        super(source.getRedisOperations());
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        BeanUtils.copyProperties(source, this);
        setUsePrefix(source.isUsePrefix());
        setCachePrefix(source.getCachePrefix());
        setLoadRemoteCachesOnStartup(getLoadRemoteCachesOnStartup(source));
        setDefaultExpiration(getDefaultExpiration(source));
        setExpires(getExpires(source));
        this.delegate = delegate;
    }

    @Override
    protected RedisCache createCache(String cacheName) {
        // The delegate must return a cache for every name, since the DelegateRedisCache
        // constructor throws on a null delegate.
        return new DelegateRedisCache(super.createCache(cacheName), delegate.getCache(cacheName));
    }

    public CacheManager getDelegate() {
        return delegate;
    }
}
