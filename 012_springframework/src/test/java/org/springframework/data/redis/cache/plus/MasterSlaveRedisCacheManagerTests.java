/*
 * Checks that MasterSlaveRedisCacheManager reads from the slave template and writes, evicts and
 * clears through the master one. It tells which server answered a read by comparing each server's
 * count of GET commands from Redis INFO before and after. Each test instance builds both
 * connection factories, and @After destroys them.
 */
package org.springframework.data.redis.cache.plus;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.springframework.cache.Cache;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Runs against the Redis on 127.0.0.1:6379 and its replica on 6380 that the services command starts.
 */
public class MasterSlaveRedisCacheManagerTests {

	private final JedisConnectionFactory masterFactory = factory(6379);

	private final JedisConnectionFactory slaveFactory = factory(6380);

	private final StringRedisTemplate master = new StringRedisTemplate(masterFactory);

	private final StringRedisTemplate slave = new StringRedisTemplate(slaveFactory);

	private static JedisConnectionFactory factory(int port) {
		JedisConnectionFactory factory = new JedisConnectionFactory();
		factory.setHostName("127.0.0.1");
		factory.setPort(port);
		factory.afterPropertiesSet();
		return factory;
	}

	@After
	public void close() {
		masterFactory.destroy();
		slaveFactory.destroy();
	}

	private long getCalls(StringRedisTemplate template) {
		// Each call to getCalls opens a connection from the factory.
		Properties stats = template.getConnectionFactory().getConnection().info("commandstats");
		String get = stats.getProperty("cmdstat_get");
		// The commandstats entry reads like "calls=12,usec=30,...", and the regex keeps only the
		// digits after "calls=", here 12. A server that has served no GET has no such entry, which
		// counts as 0.
		return get == null ? 0 : Long.parseLong(get.replaceAll("calls=(\\d+).*", "$1"));
	}

	@Test
	public void readsFromTheSlaveAndWritesEvictsAndClearsOnTheMaster() throws Exception {
		MasterSlaveRedisCacheManager manager = new MasterSlaveRedisCacheManager(master, slave);
		manager.setUsePrefix(true);
		Cache cache = manager.getCache("users");

		cache.put("k", "v");
		cache.put("other", "w");
		assertThat(master.opsForValue().get("users:k")).isEqualTo("v");

		// The snapshots come after the direct master GET just above, so that read is not counted.
		long masterGets = getCalls(master);
		long slaveGets = getCalls(slave);
		Cache.ValueWrapper read = null;
		// Replication to the slave is asynchronous, so the read is retried up to 50 times, 20 ms
		// apart, roughly one second in all.
		for (int i = 0; i < 50 && read == null; i++, Thread.sleep(20)) {
			read = cache.get("k");
		}
		assertThat(read.get()).isEqualTo("v");
		assertThat(getCalls(slave)).isGreaterThan(slaveGets);
		assertThat(getCalls(master)).isEqualTo(masterGets);

		cache.evict("k");
		assertThat(master.hasKey("users:k")).isFalse();
		// clear must also remove "users:other", which the evict did not touch.
		cache.clear();
		assertThat(master.hasKey("users:other")).isFalse();
	}
}
