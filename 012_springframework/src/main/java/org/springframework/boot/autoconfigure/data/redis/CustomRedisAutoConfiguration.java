/*
 * Builds Jedis connection factories and Redis templates for a master Redis server and, when
 * spring.redis.slave.enabled is "true", a second slave server. The master factory comes from
 * Spring Boot's own logic, is wrapped in a CustomJedisConnectionFactory, and then gets timeouts
 * and pool settings from CustomRedisProperties. The slave factory uses only host, port, timeouts
 * and pool settings from properties.getSlave(), applied through the same helpers. Both templates
 * use a string key serializer, and the slave template is bound to the slave factory through its
 * bean name. The public bean-name constants are shared with the cache configuration, which looks
 * up the slave template by name.
 */
package org.springframework.boot.autoconfigure.data.redis;

import java.net.UnknownHostException;

import lombok.NonNull;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisSentinelConfiguration;
import org.springframework.data.redis.connection.jedis.CustomJedisConnectionFactory;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Custom Redis auto-configuration.
 * <p>
 * Changes:
 * <p>
 * 1. support for using both a master Redis and an optional slave Redis server<br>
 * 2. some extra settings for custom JedisConnectionFactory and JedisPoolConfig instances<br>
 * 3. extra configuration for a custom RedisTemplate instance<br>
 * <p>
 *
 * @see org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration
 * @see org.springframework.data.redis.connection.jedis.CustomJedisConnectionFactory
 * @see org.springframework.data.redis.connection.jedis.JedisConnectionFactory
 * @see org.springframework.data.redis.core.RedisTemplate
 * @see                             redis.clients.jedis.JedisPoolConfig
 */
@Configuration
@EnableConfigurationProperties(CustomRedisProperties.class)
public class CustomRedisAutoConfiguration {

    /** The name of the property to enable the slave Redis server. */
    public static final String SLAVE_ENABLED_PROPERTY_NAME = "spring.redis.slave.enabled";

    /** The name of the slave Redis connection factory bean. */
    public static final String SLAVE_REDIS_CONNECTION_FACTORY_BEAN_NAME = "slaveRedisConnectionFactory";

    /** The name of the slave Redis template bean. */
    public static final String SLAVE_REDIS_TEMPLATE_BEAN_NAME = "slaveRedisTemplate";


    /**
     * Reuses Boot's master-factory construction, including its sentinel and cluster handling, and
     * adds the custom settings and the slave factory on top.
     */
    @Configuration
    protected static class CustomRedisPooledConnectionConfiguration
            extends RedisAutoConfiguration.RedisConnectionConfiguration {

        /**
         * Holds the custom properties so the bean methods can read the timeout, pool and slave
         * sections.
         */
        private CustomRedisProperties properties;


        /**
         * Constructor.
         *
         * @param properties                     configuration properties
         * @param sentinelConfigurationProvider  Redis sentinel configuration
         * @param clusterConfigurationProvider   Redis cluster configuration
         */
        public CustomRedisPooledConnectionConfiguration(CustomRedisProperties properties,
                                                        ObjectProvider<RedisSentinelConfiguration> sentinelConfigurationProvider,
                                                        ObjectProvider<RedisClusterConfiguration> clusterConfigurationProvider) {
            // The parent needs the same properties because super.redisConnectionFactory() builds
            // the master factory from them.
            super(properties, sentinelConfigurationProvider, clusterConfigurationProvider);
            this.properties = properties;
        }


        @Bean
        @Override
        public JedisConnectionFactory redisConnectionFactory() throws UnknownHostException {
            // Wraps the factory Boot builds so the helpers below, which accept only
            // CustomJedisConnectionFactory, can tune it.
            CustomJedisConnectionFactory factory = new CustomJedisConnectionFactory(super.redisConnectionFactory());

            // A configured value of zero or less leaves the factory's existing timeout in place.
            applyConnectionTimeoutProperty(factory,
                                           properties.getConnectionTimeout());

            applySocketTimeoutProperty(factory,
                                       properties.getSocketTimeout());

            // Writes the pool settings into the wrapped factory's pool config; a null pool section
            // fails bean creation with a NullPointerException.
            applyPoolProperties(factory,
                                properties.getPool());

            return factory;
        }

        /**
         * Creates a slave Redis connection factory.
         * <p>
         * Note: A Redis sentinel configuration is not supported.
         *
         * @return the instance to use
         * @see #SLAVE_REDIS_CONNECTION_FACTORY_BEAN_NAME
         * @see #SLAVE_ENABLED_PROPERTY_NAME
         */
        @Bean(name = CustomRedisAutoConfiguration.SLAVE_REDIS_CONNECTION_FACTORY_BEAN_NAME)
        @ConditionalOnProperty(name = SLAVE_ENABLED_PROPERTY_NAME,
                               havingValue = "true")
        public RedisConnectionFactory slaveRedisConnectionFactory() {
            // Only host, port, timeouts and pool are read from the slave section.
            final CustomRedisProperties.Slave props = properties.getSlave();

            // note no support for: sentinel, clustering, password, database
            //                      or SSL
            final CustomJedisConnectionFactory factory = new CustomJedisConnectionFactory();
            factory.setHostName(props.getHost());
            factory.setPort(props.getPort());

            applyConnectionTimeoutProperty(factory, props.getConnectionTimeout());
            applySocketTimeoutProperty(factory, props.getSocketTimeout());
            applyPoolProperties(factory, props.getPool());

            // Registered only under the slave property; without it no slave template can be
            // created either.
            return factory;
        }

        /**
         * Sets the timeout only when it is positive: 2000 is applied, while 0 or -1 keeps the
         * factory default.
         */
        protected void applyConnectionTimeoutProperty(@NonNull CustomJedisConnectionFactory factory,
                                                      int timeout) {
            if (factory == null)
                throw new NullPointerException("factory");

            if (timeout > 0)
                factory.setConnectionTimeout(timeout);
        }

        /**
         * Same positive-only rule as the connection timeout.
         */
        protected void applySocketTimeoutProperty(@NonNull CustomJedisConnectionFactory factory,
                                                  int timeout) {
            if (factory == null)
                throw new NullPointerException("factory");

            if (timeout > 0)
                factory.setSocketTimeout(timeout);
        }

        /**
         * Unlike the timeout helpers, this copies every value unconditionally, so zeros or
         * negatives reach the pool config as they are.
         */
        protected void applyPoolProperties(@NonNull CustomJedisConnectionFactory factory,
                                           @NonNull CustomRedisProperties.CustomPool props) {
            if (factory == null)
                throw new NullPointerException("factory");
            if (props == null)
                throw new NullPointerException("props");

            // The settings below change this config object in place, and nothing is set back on
            // the factory afterwards.
            final JedisPoolConfig config = factory.getPoolConfig();
            // if required 'factory.setUsePool(false)' can be used

            config.setMaxTotal(props.getMaxActive());
            config.setMaxIdle(props.getMaxIdle());
            config.setMinIdle(props.getMinIdle());

            // Waiting applies only while blockWhenExhausted is true; in commons-pool a negative
            // value means waiting without limit.
            config.setMaxWaitMillis(props.getMaxWait());

            // extra settings
            config.setMinEvictableIdleTimeMillis(props.getMinEvictableIdleTime());
            // In commons-pool the soft limit evicts an idle connection only while more than
            // minIdle connections stay idle.
            config.setSoftMinEvictableIdleTimeMillis(props.getSoftMinEvictableIdleTime());

            // In commons-pool a negative value -n tests about a 1/n share of the idle connections
            // per run instead of a fixed count.
            config.setNumTestsPerEvictionRun(props.getNumTestsPerEvictionRun());

            config.setTestOnCreate(props.isTestOnCreate());
            config.setTestOnBorrow(props.isTestOnBorrow());
            config.setTestOnReturn(props.isTestOnReturn());
            // Idle testing happens only during eviction runs, so it depends on the interval set
            // next.
            config.setTestWhileIdle(props.isTestWhileIdle());

            // In commons-pool a zero or negative interval runs no evictor, which also disables
            // idle eviction and idle testing.
            config.setTimeBetweenEvictionRunsMillis(props.getTimeBetweenEvictionRuns());

            // When false, borrowing from an exhausted pool fails at once instead of waiting up to
            // maxWait.
            config.setBlockWhenExhausted(props.isBlockWhenExhausted());
        }
    }

    /**
     * Extends Boot's template configuration only to change how keys are serialized.
     */
    @Configuration
    protected static class CustomRedisConfiguration extends RedisAutoConfiguration.RedisConfiguration {

        @Override
        @Bean
        public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory factory) throws UnknownHostException {
            // The parent builds the master template on the given factory, and only its key
            // serializer is changed afterwards.
            RedisTemplate<Object, Object> template = super.redisTemplate(factory);
            // Keys are stored as plain strings, such as the "id:42" keys built by the key
            // generator, while values keep the template's own serializer.
            template.setKeySerializer(template.getStringSerializer());
            return template;
        }

        /**
         * Creates a slave Redis template.
         *
         * @param slaveRedisConnectionFactory  connection factory to use
         * @return the instance to use
         * @see #SLAVE_REDIS_TEMPLATE_BEAN_NAME
         * @see #SLAVE_ENABLED_PROPERTY_NAME
         */
        @Bean(name = CustomRedisAutoConfiguration.SLAVE_REDIS_TEMPLATE_BEAN_NAME)
        @ConditionalOnProperty(name = SLAVE_ENABLED_PROPERTY_NAME,
                               havingValue = "true")
        public RedisTemplate<Object, Object> slaveRedisTemplate(@Qualifier(CustomRedisAutoConfiguration.SLAVE_REDIS_CONNECTION_FACTORY_BEAN_NAME) RedisConnectionFactory slaveRedisConnectionFactory) {
            // Created directly rather than through the parent, so only the settings made here
            // apply, and the container then initializes it as a bean.
            RedisTemplate<Object, Object> template = new RedisTemplate<>();
            // currently no sentinel configuration
            template.setConnectionFactory(slaveRedisConnectionFactory);
            // Gives the slave template the same key encoding as the master, so a key is written
            // the same way on both servers.
            template.setKeySerializer(template.getStringSerializer());
            return template;
        }
    }
}
