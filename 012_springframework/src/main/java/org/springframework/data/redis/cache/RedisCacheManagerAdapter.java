package org.springframework.data.redis.cache;

import java.lang.reflect.Field;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.util.ReflectionUtils;

/**
 * Creates a {@link RedisCacheManager} based instance but with some adjustments:
 * <ul>
 * <li>add the ability to overwrite the {@link RedisOperations<?, ?>} instance associated with
 * the {@link RedisCacheManager}</li>
 * </ul>
 *
 * <strong>WARNING</strong><br>
 * This implementation uses very specific Spring Data Redis {@link RedisCacheManager} code, and
 * no compatibility check is performed! Be aware that newer Spring Data Redis libraries
 * could have a <strong>fundamental different</strong> implementation of {@link RedisCacheManager}
 * with the same name ...
 *
 * @see org.springframework.data.redis.cache.RedisCacheManager
 * @see org.springframework.data.redis.cache.plus.MasterSlaveRedisCacheManager
 */
public abstract class RedisCacheManagerAdapter extends RedisCacheManager {

    /**
     * Constructor.
     *
     * @param delegate  the instance used to copy all configuration settings
     */
    public RedisCacheManagerAdapter(RedisCacheManager delegate) {
        // Operations must be passed to the superclass constructor, so they are read from the
        // delegate first. Order matters below: copyProperties copies only values with public
        // getter and setter pairs, and the explicit setters then overwrite whatever it copied.
        super(getRedisOperations(delegate));

        // copy all bean property values
        BeanUtils.copyProperties(delegate, this);

        // specific fields, which are not straightforward to copy
        setUsePrefix(getUsePrefix(delegate));
        setCachePrefix(getCachePrefix(delegate));
        setLoadRemoteCachesOnStartup(getLoadRemoteCachesOnStartup(delegate));
        setDefaultExpiration(getDefaultExpiration(delegate));
        // getExpires hands over the delegate's own map object, not a copy.
        setExpires(getExpires(delegate));
    }

    /**
     * @see org.springframework.data.redis.cache.RedisCacheManager#RedisCacheManager(RedisOperations)
     */
    public RedisCacheManagerAdapter(RedisOperations<?, ?> redisOperations) {
        // No settings are copied; everything starts at RedisCacheManager's defaults.
        super(redisOperations);
    }


    /**
     * Returns the {@link RedisOperations<?, ?>} instance associated with this {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return the requested instance
     */
    public static RedisOperations<?, ?> getRedisOperations(RedisCacheManager manager) {
        // get redisOperations field
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "redisOperations");
        // Field names in this class must match RedisCacheManager's private fields. If one is
        // absent, findField returns null and this call fails.
        ReflectionUtils.makeAccessible(field);
        return (RedisOperations<?, ?>) ReflectionUtils.getField(field, manager);
    }

    /**
     * Returns the 'usePrefix' setting of the given {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return {@code true} to use the prefix, {@code false} otherwise
     */
    public static boolean getUsePrefix(RedisCacheManager manager) {
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "usePrefix");
        ReflectionUtils.makeAccessible(field);
        // Reflection boxes the primitive field, hence the Boolean cast; a field of another type
        // would throw ClassCastException.
        return (Boolean) ReflectionUtils.getField(field, manager);
    }

    /**
     * Returns the 'cachePrefix' setting of the given {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return the requested instance
     */
    public static RedisCachePrefix getCachePrefix(RedisCacheManager manager) {
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "cachePrefix");
        ReflectionUtils.makeAccessible(field);
        return (RedisCachePrefix) ReflectionUtils.getField(field, manager);
    }

    /**
     * Returns the 'loadRemoteCachesOnStartup' setting of the given {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return {@code true} to load remote caches on startup
     */
    public static boolean getLoadRemoteCachesOnStartup(RedisCacheManager manager) {
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "loadRemoteCachesOnStartup");
        ReflectionUtils.makeAccessible(field);
        return (Boolean) ReflectionUtils.getField(field, manager);
    }

    /**
     * Returns the 'defaultExpiration' setting of the given {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return the requested expiration value
     */
    public static long getDefaultExpiration(RedisCacheManager manager) {
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "defaultExpiration");
        ReflectionUtils.makeAccessible(field);
        // Same boxing applies to the primitive long field.
        return (Long) ReflectionUtils.getField(field, manager);
    }

    /**
     * Returns the 'expires' setting of the given {@link RedisCacheManager}.
     *
     * @param manager  the instance to use
     * @return the requested expiration mapping
     */
    public static Map<String, Long> getExpires(RedisCacheManager manager) {
        Field field = ReflectionUtils.findField(RedisCacheManager.class, "expires");
        ReflectionUtils.makeAccessible(field);
        // Unchecked raw cast. The returned map is the live field value, so changes made through it
        // are seen by the delegate.
        return (Map<String, Long>) ReflectionUtils.getField(field, manager);
    }
}
