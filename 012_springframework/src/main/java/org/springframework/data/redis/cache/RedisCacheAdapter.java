package org.springframework.data.redis.cache;

import java.lang.reflect.Field;

import lombok.NonNull;

import org.springframework.data.redis.core.RedisOperations;
import org.springframework.util.ReflectionUtils;

/**
 * Creates a {@link RedisCache} based instance but with some adjustments:
 * <ul>
 * <li>add the ability to overwrite the {@link RedisOperations<?, ?>} instance associated
 * with the cache</li>
 * </ul>
 *
 * <strong>WARNING</strong><br>
 * This implementation uses very specific Spring Data Redis {@link RedisCache} code, and
 * no compatibility check is performed! Be aware that newer Spring Data Redis libraries
 * could have a <strong>fundamental different</strong> implementation of {@link RedisCache}
 * with the same class name ...
 *
 * @see org.springframework.data.redis.cache.RedisCache
 */
public abstract class RedisCacheAdapter extends RedisCache {

    /**
     * Constructor.
     *
     * @param source  the RedisCache instance to use as the base for this one
     */
    public RedisCacheAdapter(RedisCache source) {
        // Copies name, key prefix, operations and default expiration from the source. The native
        // cache is cast to RedisOperations, so the new cache starts with the source's operations.
        super(source.getName(),
              getKeyPrefix(source),
              (RedisOperations)
                      source.getNativeCache(),
              getExpiration(source));
    }

    /**
     * @see org.springframework.data.redis.cache.RedisCache#RedisCache(String,
     *                                                                 byte[],
     *                                                                 RedisOperations, long)
     */
    public RedisCacheAdapter(String name,
                             byte[] prefix,
                             RedisOperations<?, ?> redisOperations,
                             long expiration) {
        super(name,
              prefix,
              redisOperations,
              expiration);
    }

    /**
     * Returns the key prefix for the cache given the cache instance.
     *
     * @param cache  the cache instance to use
     * @return the key prefix
     * @see org.springframework.data.redis.cache.RedisCache.RedisCacheMetadata#getKeyPrefix()
     */
    public static byte[] getKeyPrefix(RedisCache cache) {
        // Each call reads the field anew and returns a new metadata instance; changing it does not
        // affect the cache.
        return getMetadata(cache).getKeyPrefix();
    }

    /**
     * Returns the expiration time.
     *
     * @param cache  the cache instance to use
     * @return the default expiration time
     * @see org.springframework.data.redis.cache.RedisCache.RedisCacheMetadata#getDefaultExpiration()
     */
    public static long getExpiration(RedisCache cache) {
        return getMetadata(cache).getDefaultExpiration();
    }

    /**
     * Returns the metadata instance of the cache instance.
     *
     * @param cache  the cache instance to use
     * @return the requested adapter instance
     * @see org.springframework.data.redis.cache.RedisCache.RedisCacheMetadata
     */
    public static RedisCacheMetadataAdapter getMetadata(RedisCache cache) {
        // get redis cache metadata
        Field field = ReflectionUtils.findField(RedisCache.class, "cacheMetadata");
        // The field name must match RedisCache's private field. If it is absent, findField returns
        // null and this call fails.
        ReflectionUtils.makeAccessible(field);
        return new RedisCacheMetadataAdapter((RedisCacheMetadata) ReflectionUtils.getField(field, cache));
    }

    /**
     * Returns the cache value accessor
     *
     * @param cache  the cache instance to use
     * @return the requested adapter instance
     * @see org.springframework.data.redis.cache.RedisCache.CacheValueAccessor
     */
    public static CacheValueAccessorAdapter getCacheValueAccessor(RedisCache cache) {
        // get redis cache value accessor
        Field field = ReflectionUtils.findField(RedisCache.class, "cacheValueAccessor");
        // Same dependency on a private field name as cacheMetadata: a renamed field fails here.
        ReflectionUtils.makeAccessible(field);
        return new CacheValueAccessorAdapter((CacheValueAccessor) ReflectionUtils.getField(field, cache));
    }

    /**
     * Specific {@link RedisCacheMetadata} adapter implementation.
     */
    public static class RedisCacheMetadataAdapter extends RedisCacheMetadata {

        /**
         * Only name, prefix and default expiration are copied; any other metadata state keeps its
         * constructor default.
         */
        public RedisCacheMetadataAdapter(RedisCacheMetadata delegate) {
            // no copy constructor, so manually copy the (protected) properties
            super(delegate.getCacheName(), delegate.getKeyPrefix());
            setDefaultExpiration(delegate.getDefaultExpiration());
        }
    }

    /**
     * Specific {@link CacheValueAccessor} adapter implementation.
     */
    public static class CacheValueAccessorAdapter extends CacheValueAccessor {

        private CacheValueAccessor delegate;


        /**
         * Constructor.
         *
         * @param delegate  the instance to use
         */
        public CacheValueAccessorAdapter(@NonNull CacheValueAccessor delegate) {
            // here the field 'serializer' is null, but not used anyway
            super(null);

            // Checked after super(null) because the superclass call must come first; a null
            // delegate is still rejected before any use.
            if (delegate == null)
                throw new NullPointerException("delegate");

            this.delegate = delegate;
        }


        @Override
        public byte[] convertToBytesIfNecessary(Object value) {
            // Delegation means the original accessor's serializer does the work, even though this
            // instance's own serializer is null.
            return delegate.convertToBytesIfNecessary(value);
        }

        @Override
        public Object deserializeIfNecessary(byte[] value) {
            return delegate.deserializeIfNecessary(value);
        }
    }
}
