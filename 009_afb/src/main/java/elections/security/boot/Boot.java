/*
 * Starts a Spring Boot application using the security configuration as its primary source.
 */
package elections.security.boot;

import elections.security.config.SecurityConfig;

import org.springframework.boot.SpringApplication;

public class Boot {
    public static void main(String[] args) {
        SpringApplication.run(SecurityConfig.class, args);
    }
}
