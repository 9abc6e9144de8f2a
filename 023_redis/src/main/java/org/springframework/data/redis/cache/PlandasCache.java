/*
 * Implements Spring's Cache contract over a PlandasTemplate by turning each cache key into
 * prefixed bytes and running one callback per operation against a RedisConnection. Reads, writes
 * and evictions all build keys through computeKey, so an entry is found under the same byte
 * sequence it was stored under. clear instead deletes by a prefix-plus-asterisk pattern through
 * the Plandas connection. A shared exposeFlag is read as each write, evict or clear call begins
 * and handed to template.execute. Callbacks set it to false on a Plandas initialization or
 * not-in-service failure and back to true after a later success.
 */
package org.springframework.data.redis.cache;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.plandas.PlandasConnection;
import org.springframework.data.redis.connection.plandas.exception.PlandasInitializeException;
import org.springframework.data.redis.connection.plandas.exception.PlandasNotServiceException;
import org.springframework.data.redis.core.PlandasTemplate;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.util.Assert;

/**
 * Plandas specific {@link org.springframework.cache.Cache} implementation.
 * 
 */
class PlandasCache implements Cache {
    
    /**
     * Starts true. It is read before the callback runs, so a failure changes only the flag passed
     * by the next call, not the current one.
     */
    private final AtomicBoolean exposeFlag = new AtomicBoolean(true);
    private final String name;
    private final PlandasTemplate template;
    /**
     * When null or empty, keys are used without a prefix, both for entries and for the clear
     * pattern.
     */
    private final byte[] prefix;
    /**
     * Passed to expire only when above zero; a value of zero or below stores entries with no
     * expiry set.
     */
    private final long expiration;

    /**
     * @param name must not be {@literal null} or empty.
     * @param prefix can be {@literal null}.
     * @param template must not be {@literal null}.
     */
    PlandasCache(String name, byte[] prefix, PlandasTemplate<? extends Object, ? extends Object> template, long expiration) {
        // Spring's Assert.hasText rejects a null, empty or whitespace-only name with
        // IllegalArgumentException; the other arguments are stored as given.
        Assert.hasText(name, "non-empty cache name is required");
        this.name = name;
        this.template = template;
        this.prefix = prefix;
        this.expiration = expiration;
    }

    /*
     * @see org.springframework.cache.Cache#getName()
     */
    @Override
    public String getName() {
        return this.name;
    }

    /*
     * @see org.springframework.cache.Cache#getNativeCache()
     */
    @Override
    public Object getNativeCache() {
        // The template itself is exposed as the native cache, not a connection.
        return this.template;
    }

    /**
     * Called after each successful write, evict or clear, so one good call restores the flag after
     * an earlier failure.
     */
    private void validPlandasConnection(){
        if(!exposeFlag.get()){
            exposeFlag.set(true);
        }
    }

    /**
     * Any other runtime exception leaves the flag unchanged; every caller rethrows the exception
     * after this.
     */
    private void invalidPlandasConnection(Exception e){
        if(e instanceof PlandasInitializeException ||e instanceof PlandasNotServiceException ){
            exposeFlag.set(false);
        }
    }

    /*
     * @see org.springframework.cache.Cache#get(java.lang.Object)
     */
    @Override
    public ValueWrapper get(final Object key) {

        // Always passes true to execute rather than the flag, and reads never change the flag.
        return (ValueWrapper) template.execute(new RedisCallback<ValueWrapper>(){
            @Override
            public ValueWrapper doInRedis(RedisConnection connection) throws DataAccessException{
                waitForLock(connection);
                byte[] valueBytes = connection.get(computeKey(key));
                // Deserialization runs even for a missing entry. The null check on the raw bytes
                // decides absence, so a key with no value yields a null wrapper rather than a
                // wrapper holding null.
                Object value = template.getValueSerializer() != null ? template.getValueSerializer().deserialize(valueBytes) : valueBytes;
                return (valueBytes == null ? null : new SimpleValueWrapper(value));
            }
        },true);
    }

    /*
     * @see org.springframework.cache.Cache#get(java.lang.Object, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(Object key, Class<T> type) {
        // The type argument is not consulted. The cast is erased, so a mismatched type fails only
        // where the caller assigns the result.
        ValueWrapper wrapper = get(key);
        return (T) (wrapper == null ? null : wrapper.get());
    }

    /*
     * @see org.springframework.cache.Cache#put(java.lang.Object, java.lang.Object)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void put(Object key, Object value) {

        // Key and value are serialized before execute, so a serializer error surfaces outside the
        // callback and leaves the flag untouched.
        final byte[] keyBytes = computeKey(key);
        final byte[] valueBytes = convertToBytesIfNecessary(template.getValueSerializer(), value);
        template.execute(new RedisCallback<Object>(){
            @Override
            public Object doInRedis(RedisConnection connection) throws DataAccessException{
                try{
                    waitForLock(connection);
                    // set and expire are placed between multi and exec so that the entry and its
                    // timeout are submitted together.
                    connection.multi();
                    connection.set(keyBytes, valueBytes);
                    if(expiration > 0){
                        connection.expire(keyBytes, expiration);
                    }
                    connection.exec();
                    validPlandasConnection();
                }catch (RuntimeException e){
                    invalidPlandasConnection(e);
                    throw e;
                }
                return null;
            }
        },exposeFlag.get());
    }

    /*
     * @see org.springframework.cache.Cache#putIfAbsent(java.lang.Object, java.lang.Object)
     */
    @Override
    public ValueWrapper putIfAbsent(final Object key, final Object value) {

        final byte[] keyBytes = computeKey(key);
        final byte[] valueBytes = convertToBytesIfNecessary(template.getValueSerializer(), value);

        return toWrapper(template.execute(new RedisCallback<Object>() {
            @Override
            public Object doInRedis(RedisConnection connection) throws DataAccessException{
                Object resultValue = null;
                try{
                    waitForLock(connection);
                    // When setNX stores the entry, there was no prior mapping and the result stays
                    // null. When the key already exists, it holds the stored value read back.
                    // toWrapper turns a null result into a null wrapper.
                    boolean valueWasSet = connection.setNX(keyBytes, valueBytes);
                    if(valueWasSet){
                        if (expiration > 0) {
                            connection.expire(keyBytes, expiration);
                        }
                    }else{
                        // The read-back value goes through deserializeIfNecessary, so with no
                        // value serializer the caller gets the raw stored bytes.
                        resultValue = deserializeIfNecessary(template.getValueSerializer(), connection.get(keyBytes));
                    }
                    validPlandasConnection();
                    return resultValue;
                }catch (RuntimeException e){
                    invalidPlandasConnection(e);
                    throw e;
                }
            }
        },exposeFlag.get()));
    }

    private ValueWrapper toWrapper(Object value) {
        // A stored value that deserializes to null is reported the same way as an absent entry.
        return (value != null ? new SimpleValueWrapper(value) : null);
    }

    /*
     * @see org.springframework.cache.Cache#evict(java.lang.Object)
     */
    @Override
    public void evict(Object key) {
        final byte[] keyBytes = computeKey(key);
        template.execute(new RedisCallback<Object>(){
            @Override
            public Object doInRedis(RedisConnection connection) throws DataAccessException{
                try{
                    // Unlike the other operations, eviction does not call waitForLock first.
                    connection.del(keyBytes);
                    validPlandasConnection();
                }catch (RuntimeException e){
                    invalidPlandasConnection(e);
                    throw e;
                }
                return null;
            }
        },exposeFlag.get());
    }

    /*
     * @see org.springframework.cache.Cache#clear()
     */
    @Override
    public void clear() {
        template.execute(new RedisCallback<Object>() {
            @Override
            public Object doInRedis(RedisConnection connection) throws DataAccessException {
                try {
                    ((PlandasConnection) connection).flush(computeFlushKeys());
                    validPlandasConnection();
                } catch (RuntimeException e) {
                    invalidPlandasConnection(e);
                    throw e;
                }
                return null;
            }
        }, exposeFlag.get());

    }

    @SuppressWarnings("unchecked")
    private byte[] computeKey(Object key) {
        byte[] keyBytes = convertToBytesIfNecessary(template.getKeySerializer(), key);
        if (prefix == null || prefix.length == 0) {
            return keyBytes;
        }
        // Example: a prefix of "users:" (6 bytes) and key bytes "42" (2 bytes) give an 8-byte
        // array. copyOf fills positions 0 to 5 with the prefix and pads with zeros, then arraycopy
        // writes positions 6 and 7, yielding "users:42".
        byte[] result = Arrays.copyOf(prefix, prefix.length + keyBytes.length);
        System.arraycopy(keyBytes, 0, result, prefix.length, keyBytes.length);
        return result;
    }

    private byte[] computeFlushKeys(){
        // Example: with the prefix "users:" the pattern becomes "users:*"; without a prefix it is
        // "*" alone.
        byte[] keyBytes = "*".getBytes();
        if (prefix == null || prefix.length == 0) {
            return keyBytes;
        }
        return concat(prefix,keyBytes);
    }

    /**
     * Uses the same copy scheme as computeKey, with the prefix bytes first and the source bytes
     * after them.
     */
    private byte[] concat(byte[] prefix,byte[] source){
        byte[] result = Arrays.copyOf(prefix, prefix.length + source.length);
        System.arraycopy(source, 0, result, prefix.length, source.length);
        return result;
    }

    // Lock checking is disabled; callers ignore the result.
    private boolean waitForLock(RedisConnection connection) {
        return false;
    }

    @SuppressWarnings("unchecked")
    private byte[] convertToBytesIfNecessary(RedisSerializer<Object> serializer, Object value) {
        // Raw byte arrays pass through only when no serializer is set. Any other value goes to the
        // serializer, so a value that is not a byte[] needs one.
        if (serializer == null && value instanceof byte[]) {
            return (byte[]) value;
        }
        return ((RedisSerializer) serializer).serialize(value);
    }

    private Object deserializeIfNecessary(RedisSerializer<byte[]> serializer, byte[] value) {
        // With no serializer the stored bytes are returned as they are.
        if (serializer != null) {
            return serializer.deserialize(value);
        }
        return value;
    }
}
