/*
 * Business-layer Spring configuration that pulls in the data-access configuration, registers the
 * service package's components and turns on annotation-driven caching.
 */
package elections.metier.config;

import elections.dao.config.DaoConfig;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;

@Import(DaoConfig.class)
@ComponentScan("elections.metier.service")
@EnableCaching
public class MetierConfig {

    @Bean
    public CacheManager metierCacheManager() {
        // Only these two caches exist, so a cache annotation naming any other cache finds no cache
        // here.
        return new ConcurrentMapCacheManager("nbSiegesAPourvoir", "seuilElectoral");
    }
}
