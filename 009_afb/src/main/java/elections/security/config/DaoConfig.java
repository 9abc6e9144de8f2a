/*
 * Data-access configuration for the security module: it enables JPA repositories in the security
 * repositories package, scans its DAO package and layers on the shared election data-access
 * configuration.
 */
package elections.security.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@EnableJpaRepositories(basePackages = "elections.security.repositories")
@ComponentScan(basePackages = "elections.security.dao")
@Import(elections.dao.config.DaoConfig.class)
public class DaoConfig {

    private static final String[] ENTITIES_PACKAGES = new String[]
            { "elections.dao.entities", "elections.security.entities" };

    /**
     * Returns the same static array on every call, listing both the election and security entity
     * packages.
     */
    @Bean
    public String[] packagesToScan() {
        return ENTITIES_PACKAGES;
    }
}
