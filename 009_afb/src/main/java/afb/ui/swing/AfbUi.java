package afb.ui.swing;

import java.util.concurrent.CountDownLatch;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Tient les vues dans l'ordre de navigation et n'en montre qu'une à la fois.
 */
@Component
public class AfbUi implements IAfbUi {

	@Autowired
	private CatalogueForm catalogueForm;

	@Autowired
	private CartForm cartForm;

	@Autowired
	private PaymentForm paymentForm;

	@Autowired
	private ConfirmationForm confirmationForm;

	/**
	 * La vue affichée.
	 */
	private IForm current;

	@Override
	public void run() {
		navigateToView(0);
		// Quitter et la fermeture d'une fenêtre terminent la JVM : jusque-là, le contexte Spring reste ouvert.
		try {
			new CountDownLatch(1).await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void navigateToView(int view) {
		IForm next = new IForm[] { catalogueForm, cartForm, paymentForm, confirmationForm }[view];
		if (current != null) {
			current.setVisible(false);
		}
		next.refresh();
		next.setVisible(true);
		current = next;
	}
}
