package afb.ui.swing;

/**
 * Abstraction des IHM Swing.
 */
public interface IForm {

	/**
	 * Affiche la forme Swing.
	 */
	void setVisible(boolean b);

	/**
	 * Rafraichissement du contenu de la forme.
	 */
	void refresh();

}
