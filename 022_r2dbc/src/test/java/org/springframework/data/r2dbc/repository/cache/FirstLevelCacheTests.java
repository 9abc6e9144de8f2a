/*
 * Exercises FirstLevelCache as a Spring Cache: put, get, loader-backed get, evict, putIfAbsent and
 * expiry after last access. JUnit 5 builds a new test instance, and so a fresh cache, for each
 * test.
 */
package org.springframework.data.r2dbc.repository.cache;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class FirstLevelCacheTests {

	private final FirstLevelCache cache = new FirstLevelCache("users");

	@Test
	void getPutAndEvict() {
		cache.put("k", "v");
		assertThat(cache.get("k").get()).isEqualTo("v");
		assertThat(cache.get("other", () -> "loaded")).isEqualTo("loaded");
		assertThat(cache.get("other").get()).isEqualTo("loaded");

		assertThat(cache.evictIfPresent("k")).isTrue();
		assertThat(cache.get("k")).isNull();
	}

	@Test
	void putIfAbsentReturnsWhatTheCacheHeld() {
		assertThat(cache.putIfAbsent("k", "v")).isNull();
		assertThat(cache.putIfAbsent("k", "w").get()).isEqualTo("v");
		assertThat(cache.get("k").get()).isEqualTo("v");
	}

	@Test
	void anEntryExpiresAHundredMillisecondsAfterItsLastAccess() throws InterruptedException {
		cache.put("k", "v");
		Thread.sleep(60);
		assertThat(cache.get("k")).isNotNull();
		Thread.sleep(60);
		assertThat(cache.get("k")).isNotNull();
		// Each get at 60 ms restarts the 100 ms clock, so the entry survives 120 ms in all; this
		// 150 ms pause then outlasts it.
		Thread.sleep(150);
		assertThat(cache.get("k")).isNull();
	}
}
