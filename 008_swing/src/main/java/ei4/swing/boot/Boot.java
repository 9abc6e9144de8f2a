/*
 * Starts the Swing client by building the Spring context from AppConfig and fetching both window
 * beans by name. It then queues work on the Swing event thread to show the connection window and
 * keep the bilans window hidden.
 */
package ei4.swing.boot;

import ei4.swing.config.AppConfig;
import ei4.swing.service.BilansJFrameEventsManager;
import ei4.swing.service.ConnectJFrameEventsManager;

import java.awt.EventQueue;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Lanceur principal du client léger swing
 *
 */
public class Boot {

	/**
	 * Main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Création du contexte spring
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);
		// The name must match the @Component value on ConnectJFrameEventsManager, or getBean
		// fails.
		ConnectJFrameEventsManager connectJFrameEventsManager = context.getBean("ei4-connect-manager",
				ConnectJFrameEventsManager.class);

		// On rend visible la fenêtre de connexion
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				connectJFrameEventsManager.setVisible(true);
			}
		});
		BilansJFrameEventsManager etudiantJFrameEventsManager = context.getBean("ei4-bilans-manager",
				BilansJFrameEventsManager.class);
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				// The window stays hidden until a student's login runs init and shows it.
				etudiantJFrameEventsManager.setVisible(false);
			}
		});
	}
}
