/*
 * Controller for the cart view, which shows the session cart through the injected table model,
 * updates the summary line and hides the payment item when the cart is empty. The first refresh
 * also installs the model, the renderer for the fifth column and the listeners. initDone stops
 * that setup from running again, since each run would add another listener.
 */
package afb.ui.swing;

import afb.dao.entities.ShoppingCartItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Controlleur de la partie affichant le panier au client.
 */
@Component("cartForm")
public class CartForm extends CartDesign {

	@Autowired
	private JTablePanierCartModel jTablePanierModel;

	@Autowired
	private ActionPanierCellRenderer actionPanierCellRenderer; 

	private boolean initDone = false;


	@Override
	public void refresh() {

		if (!initDone) {

			jTablePanier.setModel(jTablePanierModel);
			// Column 4 only exists once the five-column model is set, so the renderer has to be
			// attached after setModel.
			jTablePanier.getColumnModel().getColumn(4).setCellRenderer(actionPanierCellRenderer);

			// Ecoute du delete
			jTablePanier.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					int columnIndex = jTablePanier.convertColumnIndexToModel(jTablePanier.columnAtPoint(e.getPoint()));
					// View indices are converted to model indices so the removal hits the matching
					// cart item even if the columns or rows are reordered.
					int rowIndex = jTablePanier.convertRowIndexToModel(jTablePanier.rowAtPoint(e.getPoint()));
					if (columnIndex == 4) { // 4 = colonne delete
						List<ShoppingCartItem> items = session.getCart().getItems();
						// Removes straight from the session cart list that the model reads live,
						// and fireTableDataChanged then redraws the table from that list.
						items.remove(rowIndex);
						jTablePanierModel.fireTableDataChanged();
						jLabelResumePanier.setText(getResumePanier());
						// si plus rien dans le panier, on n'autorise plus l'action aller au paiement
						jMenuItemPaiement.setVisible(!items.isEmpty());
					}
				}
			});

			// Ecoute de la modification de quantité dans le panier
			jTablePanier.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Runs on any bound property change of the table, so the summary is recomputed
					// after edits such as quantity changes.
					jLabelResumePanier.setText(getResumePanier());
				}
			});

			initDone = true;
		}

		jLabelResumePanier.setText(getResumePanier());
		jTablePanierModel.fireTableDataChanged();
		jMenuItemPaiement.setVisible(!session.getCart().getItems().isEmpty());
	}

	private static final long serialVersionUID = 1L;

	@Override
	protected void doContinuerAchats() {
		ui.navigateToView(0);
	}

	@Override
	protected void doPasserAuPaiement() {
		ui.navigateToView(2);
	}

	@Override
	protected void doQuitter() {
		System.exit(0);
	}
}
