/*
 * Creates each named cache as a DelegateRedisCache that keeps the Redis cache built by the source
 * manager but stores its entries in the delegate manager's cache of the same name.
 */
package org.springframework.data.redis.cache.plus;

import lombok.NonNull;

import org.springframework.cache.CacheManager;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheManagerAdapter;

public class DelegateRedisCacheManager extends RedisCacheManagerAdapter {

	private CacheManager delegate;

	public DelegateRedisCacheManager(RedisCacheManager source, @NonNull CacheManager delegate) {
		super(source);
		this.delegate = delegate;
	}

	@Override
	protected RedisCache createCache(String cacheName) {
		// If the delegate manager returns null for this name, the @NonNull check in the
		// DelegateRedisCache constructor throws.
		return new DelegateRedisCache(super.createCache(cacheName),
				this.delegate.getCache(cacheName));
	}
}
