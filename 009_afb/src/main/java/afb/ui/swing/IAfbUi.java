package afb.ui.swing;

/**
 * L'IHM Swing de l'application Afb : une vue affichée à la fois.
 */
public interface IAfbUi {

	/**
	 * Affiche le catalogue et garde l'application active jusqu'à ce que l'utilisateur la quitte.
	 */
	void run();

	/**
	 * Affiche une vue : 0 le catalogue, 1 le panier, 2 le paiement, 3 la confirmation.
	 * 
	 * @param view
	 *            Le numéro de la vue.
	 */
	void navigateToView(int view);
}
