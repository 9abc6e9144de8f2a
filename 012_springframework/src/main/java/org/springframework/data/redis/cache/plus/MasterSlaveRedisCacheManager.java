/*
 * Builds each named cache as a MasterSlaveRedisCache, so that the cache is created from the master
 * operations and all of its reads go through the shared slave operations.
 */
package org.springframework.data.redis.cache.plus;

import lombok.NonNull;

import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheManagerAdapter;
import org.springframework.data.redis.core.RedisOperations;

public class MasterSlaveRedisCacheManager extends RedisCacheManagerAdapter {

	private RedisOperations<?, ?> slaveOperations;

	public MasterSlaveRedisCacheManager(RedisOperations<?, ?> masterOperations, @NonNull RedisOperations<?, ?> slaveOperations) {
		super(masterOperations);
		this.slaveOperations = slaveOperations;
	}

	@Override
	protected RedisCache createCache(String cacheName) {
		return new MasterSlaveRedisCache(super.createCache(cacheName), this.slaveOperations);
	}
}
