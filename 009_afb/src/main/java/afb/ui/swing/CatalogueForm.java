/*
 * Shows the shop's categories in a combo box and the products of the chosen one in a read-only
 * table, and adds the selected product with the spinner's quantity to the session's cart. refresh
 * loads the categories once from the DAO and updates the cart summary. Picking a category reloads
 * the products list and the table rows together, so a table row index is also an index into
 * products. Adding to the cart and the two navigation buttons work through the inherited session
 * and ui fields.
 */
package afb.ui.swing;

import afb.dao.entities.Category;
import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCartItem;
import afb.dao.service.IDao;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Le catalogue : les catégories, les produits de la catégorie choisie et l'ajout au panier.
 */
@Component("catalogueForm")
public class CatalogueForm extends Form {

	/**
	 * dao is set by Spring field injection after the constructor has run, so initComponents must
	 * not use it; the first DAO call happens in refresh.
	 */
	@Autowired
	private IDao dao;

	/**
	 * Les catégories, dans l'ordre de la liste déroulante.
	 */
	private List<Category> categories = new ArrayList<>();

	/**
	 * Les produits de la catégorie choisie, dans l'ordre de la table.
	 */
	private List<Product> products = new ArrayList<>();

	/**
	 * Le constructeur de l'interface graphique du catalogue.
	 */
	public CatalogueForm() {
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new JLabel("L'\u00e9picerie verte");
		jLabel1.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabelResumePanier = new JLabel("Votre panier est vide");
		jLabelResumePanier.setFont(new Font("Garamond", Font.BOLD, 16));
		jLabelResumePanier.setHorizontalAlignment(JLabel.CENTER);
		JLabel jLabelCategorie = new JLabel("Cat\u00e9gorie :");
		jComboBoxCategories = new JComboBox<>();
		jComboBoxCategories.addActionListener(evt -> this.doChoisirCategorie());
		// A model that returns false for every cell keeps the table read-only, so a double-click
		// selects a row instead of starting an edit.
		jTableProduits = new JTable(new DefaultTableModel(new String[] { "Article", "Prix Unitaire", "Description" }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		// With single selection, getSelectedRow names the one product that doAjouterAuPanier adds.
		jTableProduits.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jScrollPane1 = new JScrollPane(jTableProduits);
		JLabel jLabelQuantite = new JLabel("Quantit\u00e9 :");
		// The spinner starts at 1 and stays within 1 to 99 in steps of 1; its int bounds make
		// getValue return an Integer, which doAjouterAuPanier casts.
		jSpinnerQuantite = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
		JButton jButtonAjouter = new JButton("Ajouter au panier");
		jButtonAjouter.addActionListener(evt -> this.doAjouterAuPanier());
		JButton jButtonPanier = new JButton("Voir le panier");
		jButtonPanier.addActionListener(evt -> this.doVoirPanier());
		JButton jButtonQuitter = new JButton("Quitter");
		jButtonQuitter.addActionListener(evt -> this.doQuitter());
		// Closing the window ends the JVM, which is how the wait in AfbUi.run ends.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(jLabel1)
				.addComponent(jLabelResumePanier, GroupLayout.PREFERRED_SIZE, 600, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup().addComponent(jLabelCategorie).addComponent(jComboBoxCategories))
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup().addComponent(jLabelQuantite)
						.addComponent(jSpinnerQuantite, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
						.addComponent(jButtonAjouter))
				.addGroup(layout.createSequentialGroup().addComponent(jButtonPanier).addComponent(jButtonQuitter)));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(jLabel1)
				.addComponent(jLabelResumePanier)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelCategorie)
						.addComponent(jComboBoxCategories, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelQuantite)
						.addComponent(jSpinnerQuantite).addComponent(jButtonAjouter))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonPanier)
						.addComponent(jButtonQuitter)));
		// pack sizes the frame from the fixed widths above (600 for the summary, 452 for the
		// table, 60 for the spinner) and the 200-pixel table height; setLocationRelativeTo(null)
		// centres it on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	public void refresh() {
		// The categories are read once, on the first display.
		if (categories.isEmpty()) {
			// categories is replaced before any addItem because the first item added to an empty
			// combo becomes selected and fires the action listener, and doChoisirCategorie then
			// reads categories.get(index). If the DAO returns no categories, the list stays empty
			// and the next refresh asks again.
			categories = dao.getCategories();
			for (Category category : categories) {
				jComboBoxCategories.addItem(category.getName());
			}
		}
		jLabelResumePanier.setText(getResumePanier());
	}

	/**
	 * Affiche les produits de la catégorie choisie.
	 */
	protected void doChoisirCategorie() {
		// getSelectedIndex is -1 when nothing is selected; products then becomes an empty list and
		// the table stays empty.
		int index = jComboBoxCategories.getSelectedIndex();
		DefaultTableModel model = (DefaultTableModel) jTableProduits.getModel();
		// Clearing the rows before refilling keeps the table and products the same length; any row
		// selection goes with the old rows.
		model.setRowCount(0);
		products = index < 0 ? new ArrayList<>() : dao.getProductsByCategory(categories.get(index).getId());
		for (Product product : products) {
			// The price is formatted with two decimals in a six-character field, so 1.7 shows as "
			// 1.70 euro(s)"; the decimal sign follows the default locale.
			model.addRow(new Object[] { product.getName(), String.format("%6.2f euro(s)", product.getPrice()),
					product.getDescription() });
		}
	}

	/**
	 * Met la quantité choisie du produit sélectionné dans le panier.
	 */
	protected void doAjouterAuPanier() {
		int row = jTableProduits.getSelectedRow();
		// With no row selected, the click does nothing and the summary is left as it is.
		if (row < 0) {
			return;
		}
		// The row index reads products directly, which holds because the table has no sorter and
		// each row was added in products order.
		session.getCart().update(new ShoppingCartItem(products.get(row), (Integer) jSpinnerQuantite.getValue()));
		// The summary is rewritten here because in this class the label otherwise changes only in
		// refresh, when the view is shown again.
		jLabelResumePanier.setText(getResumePanier());
	}

	/**
	 * Sur la demande d'action de voir le panier.
	 */
	protected void doVoirPanier() {
		ui.navigateToView(1);
	}

	/**
	 * Sur la demande d'action de quitter l'application.
	 */
	protected void doQuitter() {
		System.exit(0);
	}

	private static final long serialVersionUID = 1L;
	protected JLabel jLabel1;
	protected JLabel jLabelResumePanier;
	protected JComboBox<String> jComboBoxCategories;
	protected JTable jTableProduits;
	protected JSpinner jSpinnerQuantite;
}
