/*
 * Builds a CustomJedisConnectionFactory for the local Redis on 6379 and checks that a connection
 * it hands out carries the connect and socket timeouts set on the factory.
 */
package org.springframework.data.redis.connection.jedis;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.Test;

import redis.clients.jedis.Jedis;

public class CustomJedisConnectionFactoryTests {

	@Test
	public void poolConnectionsCarryTheConfiguredTimeouts() {
		CustomJedisConnectionFactory factory = new CustomJedisConnectionFactory();
		factory.setHostName("127.0.0.1");
		factory.setPort(6379);
		factory.setConnectionTimeout(1234);
		factory.setSocketTimeout(2345);
		factory.afterPropertiesSet();
		try {
			JedisConnection connection = (JedisConnection) factory.getConnection();
			Jedis jedis = connection.getNativeConnection();
			assertThat(jedis.getClient().getConnectionTimeout()).isEqualTo(1234);
			assertThat(jedis.getClient().getSoTimeout()).isEqualTo(2345);
			connection.close();
		} finally {
			// Runs in finally, so the factory is destroyed even when an assertion fails.
			factory.destroy();
		}
	}
}
