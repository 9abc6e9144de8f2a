/*
 * Checks two DelegateRedisCacheManager variants, one in this package and one in the plus package,
 * against the same expectations. Each wraps a RedisCacheManager that prefixes keys with the cache
 * name and gives the "short" cache a 1-second expiry. Entries must land in an in-memory
 * CacheManager under the prefixed key, not in Redis, and lapse with that expiry. The Redis
 * template is used only to delete and probe keys.
 */
package org.springframework.data.redis.cache;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Runs against the Redis on 127.0.0.1:6379 that the services command starts.
 */
public class DelegateRedisCacheManagerTests {

	private final JedisConnectionFactory factory = new JedisConnectionFactory();

	private final StringRedisTemplate template;

	public DelegateRedisCacheManagerTests() {
		factory.setHostName("127.0.0.1");
		factory.setPort(6379);
		// afterPropertiesSet initialises the factory from the host and port set above, so it has
		// to run before the template is built on it.
		factory.afterPropertiesSet();
		template = new StringRedisTemplate(factory);
	}

	@After
	public void close() {
		factory.destroy();
	}

	/**
	 * Returns a fresh manager on each call, so the two checks share no cache instances; the expiry
	 * value is in seconds.
	 */
	private RedisCacheManager source() {
		RedisCacheManager source = new RedisCacheManager(template);
		source.setUsePrefix(true);
		source.setExpires(Collections.singletonMap("short", 1L));
		return source;
	}

	@Test
	public void entriesLiveInTheDelegateUnderThePrefixWithTheTtl() throws Exception {
		DelegateRedisCacheManager legacy = new DelegateRedisCacheManager(source());
		check(legacy, legacy.getDelegate());
		ConcurrentMapCacheManager memory = new ConcurrentMapCacheManager();
		check(new org.springframework.data.redis.cache.plus.DelegateRedisCacheManager(source(), memory), memory);
	}

	@SuppressWarnings("unchecked")
	private void check(RedisCacheManager manager, CacheManager memory) throws Exception {
		// Clears a key left by an earlier run, so the hasKey check below reflects only this run.
		template.delete("short:k");
		Cache cache = manager.getCache("short");

		cache.put("k", "v");
		assertThat(cache.get("k").get()).isEqualTo("v");
		assertThat(cache.putIfAbsent("k", "w").get()).isEqualTo("v");
		// The ConcurrentMapCache's native map must hold exactly one key, the prefixed "short:k"
		// rather than "k".
		assertThat(((ConcurrentMap<Object, Object>) memory.getCache("short").getNativeCache()).keySet())
				.containsExactly((Object) "short:k");
		assertThat(template.hasKey("short:k")).isFalse();

		// 1100 ms outlasts the 1-second expiry of "short" by a 100 ms margin.
		Thread.sleep(1100);
		assertThat(cache.get("k")).isNull();
		assertThat(cache.putIfAbsent("k", "w")).isNull();
		assertThat(cache.get("k").get()).isEqualTo("w");

		AtomicInteger calls = new AtomicInteger();
		assertThat(cache.get("loaded", () -> "x" + calls.incrementAndGet())).isEqualTo("x1");
		// The loader is not called again: calls stays at 1, so the result is still "x1".
		assertThat(cache.get("loaded", () -> "x" + calls.incrementAndGet())).isEqualTo("x1");
		assertThat(template.hasKey("short:loaded")).isFalse();
	}
}
