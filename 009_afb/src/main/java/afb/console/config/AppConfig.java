package afb.console.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * <p>
 * Configuration Spring de l'application.
 * </p>
 * 
 * 
 *
 */

@Configuration
@Import(afb.dao.config.AppConfig.class)
public class AppConfig {

}
