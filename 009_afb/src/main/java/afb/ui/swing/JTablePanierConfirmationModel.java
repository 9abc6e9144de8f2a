package afb.ui.swing;

import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCartItem;

import java.math.BigDecimal;

import javax.swing.table.AbstractTableModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Le modèle des données pour la table contenant les items présents dans la commande (le nom du produit, le nombre commandé, le prix unitaire et le prix total).
 */
@Component
public class JTablePanierConfirmationModel extends AbstractTableModel {

	@Override
	public int getRowCount() {
		// Reads the cloned cart, not the live one, matching the totals ConfirmationForm computes
		// on that cart.
		return session.getClonedCart().getItems().size();
	}

	@Override
	public int getColumnCount() {
		return entetes.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShoppingCartItem item = session.getClonedCart().getItems().get(rowIndex);
		int qty = item.getQuantity();
		Product p = item.getProduct();
		BigDecimal price = p.getPrice();
		switch (columnIndex) {
		case 0: // Nom du produit
			return p.getName();
		case 1: // Prix unitaire
			return String.format("%6.2f euro(s)", price);
		case 2: // Quantité commandée
			return qty;
		case 3: // Prix total lié au nombre de produit dans la commande
			// Same double-based line total as the cart model: price 1.25 × quantity 3 shows "
			// 3.75 euro(s)".
			return String.format("%6.2f euro(s)", price.doubleValue() * qty);
		default:
			return null;
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		return entetes[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The recap is read-only in every cell.
		return false;
	}

	/**
	 * Four columns, with no "Action" column, so no row can be removed from this table.
	 */
	private final String[] entetes = { "Article", "Prix Unitaire", "Quantit\u00e9", "Prix total" };

	@Autowired
	private Session session;

	private static final long serialVersionUID = 1L;
}
