/*
 * Reads cache entries through a second set of Redis operations, while every other cache operation
 * is left to the adapter wrapping the master cache. A read first asks for the key's remaining TTL
 * and treats an absent or zero-TTL key as a miss. It then fetches the bytes and deserializes them
 * with this cache's value accessor. getNativeCache returns a two-element array, with the master's
 * operations first and the slave's second.
 */
package org.springframework.data.redis.cache.plus;

import lombok.NonNull;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheAdapter;
import org.springframework.data.redis.cache.RedisCacheElement;
import org.springframework.data.redis.cache.RedisCacheKey;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisOperations;

public class MasterSlaveRedisCache extends RedisCacheAdapter {

	private RedisOperations<?, ?> slaveOperations;

	@Override
	public Object getNativeCache() {
		return new RedisOperations<?, ?>[] { (RedisOperations<?, ?>) super.getNativeCache(), this.slaveOperations };
	}

	public MasterSlaveRedisCache(RedisCache master, @NonNull RedisOperations<?, ?> slaveOperations) {
		super(master);
		this.slaveOperations = slaveOperations;
	}

	@Override
	public RedisCacheElement get(@NonNull final RedisCacheKey cacheKey) {
		byte[] bytes = this.slaveOperations.execute(new RedisCallback<byte[]>() {
			@Override
			public byte[] doInRedis(@NonNull RedisConnection connection) throws DataAccessException {
				long ttl = connection.ttl(cacheKey.getKeyBytes());
				// Redis returns -2 for a missing key and -1 for a key without expiry, so keys that
				// never expire are still read. If a key expires between the TTL call and the GET,
				// the GET yields null and the read is a miss.
				if (ttl == -2 || ttl == 0) {
					return null;
				}
				return connection.get(cacheKey.getKeyBytes());
			}
		});
		if (bytes == null) {
			return null;
		}
		return new RedisCacheElement(cacheKey,
				getCacheValueAccessor(this).deserializeIfNecessary(bytes));
	}
}
