/*
 * Spring configuration that also registers the Beans configuration and publishes the mapper
 * returned by JsonUtils as an ObjectMapper bean.
 */
package org.springframework.data.r2dbc.config.beans;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.r2dbc.support.JsonUtils;

/**
 * Loading this configuration also loads Beans.
 */
@Import(Beans.class)
@Configuration
public class MapperConfig {
    @Bean
    ObjectMapper objectMapper() {
        return JsonUtils.getMapper();
    }
}
