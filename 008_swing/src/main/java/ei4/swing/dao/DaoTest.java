package ei4.swing.dao;

import bilans.dao.service.IDao;

import ei4.swing.config.AppConfig;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Classe de test de la Dao
 * 
 */

public class DaoTest {

	/**
	 * Main
	 * 
	 * @param params
	 *            Non utilisé
	 */
	public static void main(String[] params) {
		new DaoTest().run();
	}

	/**
	 * Run
	 */
	private void run() {
		System.out.println("Travail en cours...");
		// Création du contexte spring
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);
		// Looked up by the Dao component's name. cleanDatabase runs before fillDatabase, so the
		// fill starts from an empty base.
		IDao dao = context.getBean("ei4-dao", IDao.class);
		/*
		 * Cet appel va nettoyer la base
		 */
		dao.cleanDatabase();
		/*
		 * Cet appel va remplir la base
		 */
		dao.fillDatabase();
		// Fermeture du contexte
		context.close();
		System.out.println("Travail terminé...");
	}
}
