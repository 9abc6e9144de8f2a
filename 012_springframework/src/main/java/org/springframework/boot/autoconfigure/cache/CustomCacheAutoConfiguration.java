/*
 * Enables Spring caching on Redis and supplies the cache manager and key generator that the
 * caching infrastructure uses, after importing the Redis and standard cache auto-configurations.
 * The constructor takes the master template and looks up an optional slave template by bean name.
 * cacheManager then builds a plain RedisCacheManager on the master, or a
 * MasterSlaveRedisCacheManager when a slave template was found. The constructor runs before any
 * bean method, so the slave field is settled before cacheManager reads it.
 */
package org.springframework.boot.autoconfigure.cache;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.boot.autoconfigure.data.redis.CustomRedisAutoConfiguration;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.plus.RedisKeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.plus.MasterSlaveRedisCacheManager;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;

//@formatter:off
/**
 * Custom cache auto-configuration.
 * <p>
 * Changes:
 * <p>
 * 1. support for using both a master Redis and an optional slave Redis server<br>
 * 2. custom KeyGenerator with the support of the CustomCacheable annotation<br>
 * <p>
 *
 * @see org.springframework.boot.autoconfigure.cache.CacheAutoConfiguration
 * @see                             org.springframework.boot.autoconfigure.data.redis.CustomRedisAutoConfiguration
 * @see                             org.springframework.boot.autoconfigure.data.redis.CustomRedisAutoConfiguration.CustomRedisPooledConnectionConfiguration
 * @see                             org.springframework.boot.autoconfigure.data.redis.CustomRedisAutoConfiguration.CustomRedisConfiguration
 * @see                             org.springframework.cache.annotation.CustomCacheable
 * @see                             org.springframework.cache.interceptor.plus.RedisKeyGenerator
 * @see                             org.springframework.data.redis.cache.plus.MasterSlaveRedisCacheManager
 */
//@formatter:on
@Configuration
@EnableCaching
@Import({ CustomRedisAutoConfiguration.class, CacheAutoConfiguration.class })
public class CustomCacheAutoConfiguration extends CachingConfigurerSupport {

    // Used only to note at debug level that no slave template bean exists.
    private static final Logger logger = LoggerFactory.getLogger(CustomCacheAutoConfiguration.class);

    // Required master template; it backs the cache manager in both the plain and the master/slave
    // case.
    private RedisTemplate<?, ?> redisTemplate;
    // Stays null when the slave template bean is not defined, and cacheManager treats null as
    // "master only".
    private RedisTemplate<?, ?> slaveRedisTemplate;


    /**
     * Constructor.
     *
     * @param redisTemplate              master Redis template instance
     * @param beanFactory                bean factory
     */
    public CustomCacheAutoConfiguration(@NonNull RedisTemplate<?, ?> redisTemplate,
                                        @NonNull BeanFactory beanFactory) {
        super();

        // Fails fast with the parameter name as the message instead of failing later inside
        // cacheManager.
        if (redisTemplate == null)
            throw new NullPointerException("redisTemplate");
        if (beanFactory == null)
            throw new NullPointerException("beanFactory");

        this.redisTemplate = redisTemplate;

        // The slave template is defined only when spring.redis.slave.enabled is "true", so a
        // missing definition is expected and is caught here to let startup continue.
        try {
            // may be not enabled
            this.slaveRedisTemplate = beanFactory.getBean(CustomRedisAutoConfiguration.SLAVE_REDIS_TEMPLATE_BEAN_NAME,
                                                          RedisTemplate.class);
        } catch (NoSuchBeanDefinitionException ex) {
            logger.debug("Slave Redis is not enabled");
        }
    }


    // Overriding the CachingConfigurerSupport hook makes @EnableCaching use this manager, and
    // @Bean also registers it in the context.
    @Override
    @Bean
    public RedisCacheManager cacheManager() {
        // Raw cast because the field is wildcard-typed; this instance is replaced and dropped when
        // a slave template exists.
        RedisCacheManager manager = new RedisCacheManager((RedisOperations) redisTemplate);
        if (slaveRedisTemplate != null)
            manager = new MasterSlaveRedisCacheManager(redisTemplate,
                                                       slaveRedisTemplate);
        // Applied to whichever manager is returned, so cache keys get a per-cache-name prefix in
        // both cases.
        manager.setUsePrefix(true);
        return manager;
    }

    // Default key generator for cache annotations that do not name one.
    @Bean
    public KeyGenerator keyGenerator() {
        // Built with useCustomKey left false, so keys join every parameter name and value; for
        // find(Long id, String lang) called with 42 and "en" the key is "id:42:lang:en".
        return new RedisKeyGenerator();
    }
}
