/*
 * Registers a string Redis template and a Redis cache service, but only when a
 * RedisConnectionFactory bean exists. It is ordered before Spring Boot's own Redis
 * auto-configuration and after CustomRedisAutoConfiguration. The cache service wraps the template
 * and gets a group of the form prefix-profile, built from the injected properties.
 */
package com.brasanor.huieryun.cache.redis.config;

import cn.hutool.core.util.StrUtil;

import com.brasanor.huieryun.cache.api.IRedisCacheService;
import com.brasanor.huieryun.cache.redis.impl.RedisCacheServiceImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.CustomRedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.CustomStringRedisTemplate;

@AutoConfigureBefore(org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration.class)
@AutoConfigureAfter(CustomRedisAutoConfiguration.class)
@ConditionalOnBean({RedisConnectionFactory.class})
public class RedisAutoConfiguration {

    private static final String PROFILE_KEY = "active.profile";
    @Value("${spring.profiles.active:dev}")
    private String profile;

    // When non-blank, this replaces spring.profiles.active as the group suffix.
    @Value("${cube.global.profile:}")
    private String globalProfile;

    @Value("${spring.application.name:}")
    private String envModule;

    // When non-blank, this is used as the group prefix instead of the application name.
    @Value("${huieryun.cacheregistryvo.groupName:}")
    private String groupName;


    public RedisAutoConfiguration() {

    }

    @Bean
    @ConditionalOnMissingBean({CustomStringRedisTemplate.class})
    public CustomStringRedisTemplate customStringRedisTemplate(RedisConnectionFactory redisConnectionFactory) {
        return new CustomStringRedisTemplate(redisConnectionFactory);
    }

    @Bean
    @ConditionalOnMissingBean
    public IRedisCacheService redisCacheService(CustomStringRedisTemplate stringRedisTemplate) {
        // For example, with cube.global.profile blank, spring.profiles.active unset and
        // application name "order", activeProfile is "dev" and the group becomes "order-dev".
        String activeProfile = StrUtil.isBlank(globalProfile) ? profile : globalProfile;
        RedisCacheServiceImpl redisCacheService = new RedisCacheServiceImpl(stringRedisTemplate);
        if (StrUtil.isNotBlank(groupName)) {
            redisCacheService.setGroup(groupName + "-" + activeProfile);
        } else {
            // If spring.application.name is also unset, the group starts with a dash, such as
            // "-dev".
            redisCacheService.setGroup(envModule + "-" + activeProfile);
        }
        return redisCacheService;
    }
}
