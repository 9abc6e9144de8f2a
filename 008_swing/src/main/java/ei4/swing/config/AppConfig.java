package ei4.swing.config;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Configuration Spring du client Swing : la DAO, les gestionnaires des fenêtres et la base des bilans,
 * dont l'accès est réglé dans bilans.properties.
 */
@Configuration
@ComponentScan({ "ei4.swing.dao", "ei4.swing.service" })
@PropertySource("classpath:bilans.properties")
public class AppConfig {

	@Bean
	public DataSource dataSource(@Value("${bilans.url}") String url, @Value("${bilans.user}") String user,
			@Value("${bilans.password}") String password) {
		return new DriverManagerDataSource(url, user, password);
	}
}
