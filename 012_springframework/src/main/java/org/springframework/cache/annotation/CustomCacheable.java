package org.springframework.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Custom cache key annotation to signal how to generate a custom cache key
 * with the 'RedisKeyGenerator' bean.
 * <p>
 * Note the method:
 * <ul>
 * <li>signature and of any 'base' methods <strong>must</strong> be the
 * exact same; including the method name, return type, arguments etc.
 * (and obviously annotation settings)</li>
 * <li>using {@link org.springframework.cache.annotation.Cacheable} annotation
 * <strong>should</strong> also be the exact same</li>
 * </ul>
 *
 * @see org.springframework.cache.annotation.Cacheable
 * @see org.springframework.cache.interceptor.KeyGenerator
 * @see org.springframework.cache.interceptor.plus.RedisKeyGenerator
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface CustomCacheable {

    /**
     * Specify the method argument names that should be used to
     * build the custom cache key.
     * <p>
     * The key parts follow the order of the method signature.
     * <p>
     * Note: all arguments should be serializable via
     * String#valueOf().
     *
     * @return the method argument names
     */
    String[] args();
}
