package afb.ui.config;

import afb.dao.config.AppConfig;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;

/**
 * Configuration Spring de la partie métier et IHM de l'application Afb.
 */
@Import(AppConfig.class)
@ComponentScan("afb.ui.swing")
public class UiConfig {

	/**
	 * Exposed as a double bean so forms can inject it by type. Changing it changes both the
	 * delivery cost shown and the value passed to the cart total calculation.
	 */
	private final double deliverySurcharge = 2.8;

	/**
	 * Le surcout pour la livraison.
	 * 
	 * @return deliverySurcharge Le surcout pour la livraison.
	 */
	@Bean(name = "deliverySurcharge")
	public double deliverySurcharge() {
		return deliverySurcharge;
	}

}
