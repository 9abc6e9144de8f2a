/*
 * Collects the customer's name, address, email, phone and card number, then turns the session's
 * cart into a saved order. doConfirmer computes the cart total with the injected delivery
 * surcharge and hands customer and cart to the DAO. It then stores the returned order, the
 * customer and a copy of the cart in the session, empties the cart and shows view 3, whose refresh
 * reads those session values. refresh only updates the cart summary, so the text fields keep what
 * was typed between visits.
 */
package afb.ui.swing;

import afb.dao.entities.Customer;
import afb.dao.entities.ShoppingCart;
import afb.dao.entities.ShoppingCartItem;
import afb.dao.service.IDao;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Le paiement : les coordonnées du client, puis l'enregistrement de la commande.
 */
@Component("paymentForm")
public class PaymentForm extends Form {

	/**
	 * Both injected fields are set after the constructor returns, so initComponents cannot use
	 * them; doConfirmer is their first user.
	 */
	@Autowired
	private IDao dao;

	/**
	 * Injected by type from the double bean declared in UiConfig.
	 */
	@Autowired
	private double deliverySurcharge;

	/**
	 * Le constructeur de l'interface graphique du paiement.
	 */
	public PaymentForm() {
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new JLabel("L'\u00e9picerie verte");
		jLabel1.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabelResumePanier = new JLabel("Votre panier est vide");
		jLabelResumePanier.setFont(new Font("Garamond", Font.BOLD, 16));
		jLabelResumePanier.setHorizontalAlignment(JLabel.CENTER);
		jTextFieldNom = new JTextField(25);
		jTextFieldAdresse = new JTextField(25);
		jTextFieldEmail = new JTextField(25);
		jTextFieldTelephone = new JTextField(25);
		jTextFieldCarte = new JTextField(25);
		// legendes and champs are parallel arrays of five; index i pairs a caption with its text
		// field, and the loop below lays out each pair in one baseline row.
		JLabel[] legendes = { new JLabel("Nom :"), new JLabel("Adresse :"), new JLabel("Email :"),
				new JLabel("T\u00e9l\u00e9phone :"), new JLabel("Num\u00e9ro de carte :") };
		JTextField[] champs = { jTextFieldNom, jTextFieldAdresse, jTextFieldEmail, jTextFieldTelephone, jTextFieldCarte };
		JButton jButtonConfirmer = new JButton("Confirmer la commande");
		jButtonConfirmer.addActionListener(evt -> this.doConfirmer());
		JButton jButtonPanier = new JButton("Retour au panier");
		jButtonPanier.addActionListener(evt -> this.doRetourPanier());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		GroupLayout.ParallelGroup colonneLegendes = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.ParallelGroup colonneChamps = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup lignes = layout.createSequentialGroup().addComponent(jLabel1)
				.addComponent(jLabelResumePanier);
		for (int i = 0; i < legendes.length; i++) {
			colonneLegendes.addComponent(legendes[i]);
			colonneChamps.addComponent(champs[i]);
			lignes.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(legendes[i])
					.addComponent(champs[i]));
		}
		// The two buttons form the last row, after the five field rows.
		lignes.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonPanier)
				.addComponent(jButtonConfirmer));
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabel1)
				.addComponent(jLabelResumePanier, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup().addGroup(colonneLegendes).addGroup(colonneChamps))
				.addGroup(layout.createSequentialGroup().addComponent(jButtonPanier).addComponent(jButtonConfirmer)));
		layout.setVerticalGroup(lignes);
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	public void refresh() {
		jLabelResumePanier.setText(getResumePanier());
	}

	/**
	 * Enregistre la commande du panier, garde le client, la commande et une copie du panier dans la
	 * session, vide le panier et affiche la confirmation.
	 */
	protected void doConfirmer() {
		ShoppingCart cart = session.getCart();
		// The total is computed before placeOrder so that the saved order carries it; AfbUiTests
		// expects a 5.73 cart to give an 8.53 order.
		cart.calculateTotal(deliverySurcharge);
		// The arguments go in as name, email, phone, address, an empty string, then card number,
		// which is not the on-screen order, so check them against Customer's constructor when
		// editing. Each value is trimmed, and an empty field is passed on as an empty string.
		Customer customer = new Customer(jTextFieldNom.getText().trim(), jTextFieldEmail.getText().trim(),
				jTextFieldTelephone.getText().trim(), jTextFieldAdresse.getText().trim(), "",
				jTextFieldCarte.getText().trim());
		// If placeOrder throws, nothing below runs: the session keeps its earlier order and
		// customer, the cart stays full and the payment view stays shown.
		session.setCustomerOrder(dao.placeOrder(customer, cart));
		session.setCustomer(customer);
		// The copy holds new items with the same products and quantities, so clearing the cart
		// below leaves the confirmation's lines intact.
		ShoppingCart clone = new ShoppingCart();
		for (ShoppingCartItem item : cart.getItems()) {
			clone.update(new ShoppingCartItem(item.getProduct(), item.getQuantity()));
		}
		session.setClonedCart(clone);
		cart.clear();
		// Navigation comes last so that the confirmation's refresh finds the new order, customer
		// and copied cart in the session.
		ui.navigateToView(3);
	}

	/**
	 * Sur la demande d'action de revenir au panier.
	 */
	protected void doRetourPanier() {
		ui.navigateToView(1);
	}

	private static final long serialVersionUID = 1L;
	protected JLabel jLabel1;
	protected JLabel jLabelResumePanier;
	protected JTextField jTextFieldNom;
	protected JTextField jTextFieldAdresse;
	protected JTextField jTextFieldEmail;
	protected JTextField jTextFieldTelephone;
	protected JTextField jTextFieldCarte;
}
