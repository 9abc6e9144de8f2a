package afb.ui.swing;

import afb.dao.entities.Customer;
import afb.dao.entities.ShoppingCart;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Controlleur de l'IHM affichant la confirmation de la commande par l'enseigne et le récapitulatif au client.
 */
@Component("confirmationForm")
public class ConfirmationForm extends ConfirmationDesign {

	/**
	 * Initialisation de l'IHM
	 */
	@Override
	public void refresh() {

		// Mise à jour du numéro de confirmation de la commande. Ce numéro doit apparaitre à l'écran 
		jLabelConfirmationNumber.setText(String.valueOf(session.getCustomerOrder().getConfirmationNumber()));

		// Affichage du détail de la commande (produit, nombre, total de la ligne)
		jTablePanier.setModel(jTablePanierModel);
		// The table reads the cloned cart, the same cart the totals below are computed on, so rows
		// and totals agree.
		jTablePanierModel.fireTableDataChanged();

		// Affichage des données du client
		Customer c = session.getCustomer();
		jLabelNom.setText(c.getName());
		jLabelAddress.setText(c.getAddress());
		jLabelEmail.setText(c.getEmail());
		jLabelPhone.setText(c.getPhone());

		// Affichage des prix hors taxes, du cout de livraison et du total de la commande
		ShoppingCart cart = session.getClonedCart();
		// Called before subtotal and total are read, so both reflect the surcharge passed in.
		cart.calculateTotal(deliverySurcharge);
		jLabelSousTotal.setText(String.format("%6.2f euro(s)", cart.getSubtotal()));
		jLabelTotal.setText(String.format("%6.2f euro(s)", cart.getTotal()));
		// %6.2f pads to six characters: 2.8 shows as "  2.80 euro(s)". The decimal separator
		// follows the default locale.
		jLabelCoutLivraison.setText(String.format("%6.2f euro(s)", deliverySurcharge));
	}


	@Override
	protected void doContinuerAchats() {
		ui.navigateToView(0);
	}

	@Override
	protected void doQuitter() {
		System.exit(0);
	}

	private static final long serialVersionUID = 1L;

	@Autowired
	private JTablePanierConfirmationModel jTablePanierModel;

	/**
	 * Injected by type from the double bean declared in UiConfig.
	 */
	@Autowired
	private double deliverySurcharge;
}
