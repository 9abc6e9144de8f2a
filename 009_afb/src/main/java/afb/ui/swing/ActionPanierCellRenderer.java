package afb.ui.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Rendu de la colonne Action du panier : un clic sur la cellule retire l'article (voir CartForm).
 */
@org.springframework.stereotype.Component
public class ActionPanierCellRenderer implements TableCellRenderer {

	private final JLabel label = new JLabel("Supprimer", SwingConstants.CENTER);

	public ActionPanierCellRenderer() {
		label.setForeground(Color.RED);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		return label;
	}
}
