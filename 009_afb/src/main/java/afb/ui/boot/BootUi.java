package afb.ui.boot;

import afb.ui.config.UiConfig;
import afb.ui.swing.IAfbUi;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Classe 'lanceuse' de l'application Afb.
 */
public class BootUi {

	/**
	 * Lancement de l'application Afb
	 * 
	 * @param args
	 *            Les arguments.
	 */
	public static void main(String[] args) {
		// Try-with-resources closes the Spring context when run() returns or throws, so beans are
		// shut down before the catch block runs and the JVM exits.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UiConfig.class)) {
			IAfbUi afbUi = context.getBean(IAfbUi.class);
			afbUi.run();
		} catch (RuntimeException ex) {
			afficheExceptions("Les erreurs suivantes se sont produites :", ex);
			System.exit(1);
		}
	}

	/**
	 * Affiche les messages des exceptions de l'exception passée en paramètre et de toutes ses exceptions en cause.
	 * 
	 * @param messageTitre
	 *            Un message précédant ceux des exceptions.
	 * @param ex
	 *            La dernière exception.
	 */
	public static void afficheExceptions(String messageTitre, RuntimeException ex) {
		System.out.println(String.format("%s -------------", messageTitre));
		// Walks the cause chain from the outermost exception inward. An exception without a
		// message prints as "-- null".
		for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
			System.out.println(String.format("-- %s", cause.getMessage()));
		}
	}

}
