/*
 * Extends the Jedis connection factory with separate connection and socket timeouts, and builds
 * its pools from a JedisShardInfo assembled at startup. The copy constructor copies bean
 * properties from another factory and copies its sentinel configuration through reflection.
 * afterPropertiesSet must build the shard before calling the parent, because both pool factory
 * methods read the host, port, password and timeouts from it.
 */
package org.springframework.data.redis.connection.jedis;

import lombok.NonNull;

import org.springframework.beans.BeanUtils;
import org.springframework.data.redis.connection.RedisSentinelConfiguration;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisSentinelPool;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.Protocol;

public class CustomJedisConnectionFactory extends JedisConnectionFactoryAdapter {

	/**
	 * Both timeouts are in milliseconds and start at the Jedis default of 2000.
	 */
	private int connectionTimeout = Protocol.DEFAULT_TIMEOUT;
	private int socketTimeout = Protocol.DEFAULT_TIMEOUT;

	public CustomJedisConnectionFactory() {
	}

	public CustomJedisConnectionFactory(JedisConnectionFactory source) {
		BeanUtils.copyProperties(source, this);
		setSentinelConfig(this, getSentinelConfig(source));
	}

	@Override
	public void afterPropertiesSet() {
		JedisShardInfo shard = new JedisShardInfo(this.getHostName(), this.getPort());
		shard.setPassword(this.getPassword());
		// A value of zero or less leaves the shard's own default timeout in place.
		if (this.connectionTimeout > 0)
			shard.setConnectionTimeout(this.connectionTimeout);
		if (this.socketTimeout > 0)
			shard.setSoTimeout(this.socketTimeout);
		this.setShardInfo(shard);
		super.afterPropertiesSet();
	}

	@Override
	protected JedisSentinelPool createRedisSentinelPool(@NonNull RedisSentinelConfiguration config) {
		// Uses the configured master name and sentinel addresses, the shard's timeouts and
		// password, and always the default database.
		return new JedisSentinelPool(config.getMaster().getName(),
				convertToJedisSentinelSet(this, config.getSentinels()), this.getPoolConfig(),
				this.getShardInfo().getConnectionTimeout(), this.getShardInfo().getSoTimeout(),
				this.getShardInfo().getPassword(),
				Protocol.DEFAULT_DATABASE, this.getClientName());
	}

	@Override
	protected JedisPool createRedisPool() {
		// The three trailing nulls leave the SSL socket factory, SSL parameters and hostname
		// verifier to Jedis defaults.
		return new JedisPool(this.getPoolConfig(), this.getShardInfo().getHost(), this.getShardInfo().getPort(),
				this.getShardInfo().getConnectionTimeout(), this.getShardInfo().getSoTimeout(),
				this.getShardInfo().getPassword(), Protocol.DEFAULT_DATABASE, this.getClientName(), this.isUseSsl(),
				null, null, null);
	}

	/**
	 * @return the timeout
	 */
	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setConnectionTimeout(final int timeout) {
		this.connectionTimeout = timeout;
	}

	/**
	 * @return the socketTimeout
	 */
	public int getSocketTimeout() {
		return socketTimeout;
	}

	/**
	 * @param socketTimeout the socketTimeout to set
	 */
	public void setSocketTimeout(final int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}
}
