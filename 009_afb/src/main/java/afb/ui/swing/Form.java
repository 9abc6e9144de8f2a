package afb.ui.swing;

import afb.dao.entities.ShoppingCart;

import javax.swing.JFrame;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Abstraction des IHM Swing avec le noyau de l'application Afb.<br/>
 * La classe injecte les dépendances communes et offre des services de base aux IHM Swing.
 */
public abstract class Form extends JFrame implements IForm {

	/**
	 * Création d'un résumé du contenu du panier.
	 * 
	 * @return Le resumé du contenu du panier.
	 */
	protected String getResumePanier() {
		ShoppingCart cart = session.getCart();
		int numberOfItems = cart.getNumberOfItems();
		double sousTotal = cart.getSubtotal();
		String resume;
		// The item count picks the wording: 0 gives the empty message, 1 the singular, anything
		// else the plural. For example, 3 items totalling 12.5 shows "3 articles pour un montant
		// de 12.50 euros".
		switch (numberOfItems) {
		case 0:
			resume = "Votre panier est vide";
			break;
		case 1:
			resume = String.format("Votre panier contient 1 article pour un montant de %.2f euros", sousTotal);
			break;
		default:
			resume = String.format("Votre panier contient %s articles pour un montant de %.2f euros", numberOfItems, sousTotal);
		}
		return resume;
	}

	private static final long serialVersionUID = 1L;

	@Autowired
	protected IAfbUi ui;

	@Autowired
	protected Session session;

}
