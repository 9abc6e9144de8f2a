package afb.ui.swing;

import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCartItem;

import java.math.BigDecimal;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Le modèle des données pour la table contenant les items présents dans le panier (le nom du produit, le nombre commandé, le prix unitaire, le prix total et la commande).
 */
@Component
public class JTablePanierCartModel extends AbstractTableModel {

	@Override
	public int getRowCount() {
		// Reads the live session cart on every call. Code that changes the list must fire a table
		// change for the view to follow.
		return session.getCart().getItems().size();
	}

	@Override
	public int getColumnCount() {
		return entetes.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShoppingCartItem item = session.getCart().getItems().get(rowIndex);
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
			// The line total is computed in double: price 1.25 × quantity 3 gives 3.75, shown as "
			// 3.75 euro(s)".
			return String.format("%6.2f euro(s)", price.doubleValue() * qty);
		default:
			return null;
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		boolean error = true;
		int qty = -1;
		try {
			// The edited value is parsed from its text form. Non-integer text, or anything below
			// 1, leaves error true and the stored quantity unchanged.
			qty = Integer.parseInt(String.valueOf(value));
			error = qty < 1;
		} catch (NumberFormatException e) {
		}

		if (error) {
			// Message type 1 is JOptionPane.INFORMATION_MESSAGE.
			JOptionPane.showMessageDialog(null, "Quantit\u00e9 incorrecte", "Afb : erreur", 1);
		} else {
			ShoppingCartItem item = session.getCart().getItems().get(rowIndex);
			item.setQuantity(qty);
		}

		// Fired even on error, so a rejected cell shows the stored quantity again.
		this.fireTableDataChanged(); //rafraichissement des données de la table
	}

	@Override
	public String getColumnName(int columnIndex) {
		return entetes[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the quantity column is editable. Deletion in column 4 is handled by the mouse
		// listener in CartForm.
		if (columnIndex == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The headers fix the column count at five. The "Action" column has no value and relies on its
	 * renderer.
	 */
	private final String[] entetes = { "Article", "Prix Unitaire", "Quantit\u00e9", "Prix total", "Action" };

	@Autowired
	private Session session;

	private static final long serialVersionUID = 1L;
}
