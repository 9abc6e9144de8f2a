/*
 * Gives subclasses static access to a private field and a private method of JedisConnectionFactory
 * through Spring's ReflectionUtils. The field and method are looked up by name on
 * JedisConnectionFactory on each call, then made accessible and read, written or invoked on the
 * given factory.
 */
package org.springframework.data.redis.connection.jedis;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import org.springframework.data.redis.connection.RedisNode;
import org.springframework.data.redis.connection.RedisSentinelConfiguration;
import org.springframework.util.ReflectionUtils;

public abstract class JedisConnectionFactoryAdapter extends JedisConnectionFactory {

	protected static RedisSentinelConfiguration getSentinelConfig(JedisConnectionFactory factory) {
		Field field = ReflectionUtils.findField(JedisConnectionFactory.class, "sentinelConfig");
		ReflectionUtils.makeAccessible(field);
		return (RedisSentinelConfiguration) ReflectionUtils.getField(field, factory);
	}

	protected static void setSentinelConfig(JedisConnectionFactory factory, RedisSentinelConfiguration config) {
		Field field = ReflectionUtils.findField(JedisConnectionFactory.class, "sentinelConfig");
		ReflectionUtils.makeAccessible(field);
		ReflectionUtils.setField(field, factory, config);
	}

	@SuppressWarnings("unchecked")
	protected static Set<String> convertToJedisSentinelSet(JedisConnectionFactory factory, Set<RedisNode> nodes) {
		// invokeMethod rethrows any reflective or invocation exception as an unchecked exception,
		// so callers need no checked handling.
		Method method = ReflectionUtils.findMethod(JedisConnectionFactory.class, "convertToJedisSentinelSet", Collection.class);
		ReflectionUtils.makeAccessible(method);
		return (Set<String>) ReflectionUtils.invokeMethod(method, factory, nodes);
	}

}
