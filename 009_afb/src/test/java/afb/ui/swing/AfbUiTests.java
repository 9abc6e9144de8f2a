/*
 * Drives the Swing forms' handlers and fields directly from JUnit and checks view visibility,
 * label texts and the stored order. All tests share one static context, so the forms, the session
 * and its cart keep their state from one test to the next. Each test therefore starts by showing
 * the catalogue, and emptyAndRefill ends with an empty cart. Every action runs on the event
 * dispatch thread through onEdt.
 */
package afb.ui.swing;

import static org.assertj.core.api.Assertions.assertThat;

import afb.dao.service.IDao;
import afb.ui.config.UiConfig;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.sql.DataSource;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Drives the Swing shop's views on the services' Xvfb display and the e-magasin-ef database.
 */
class AfbUiTests {

	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UiConfig.class);

	/**
	 * JUnit makes a new instance per test, but these lookups return the same singleton beans each
	 * time.
	 */
	private final IAfbUi ui = context.getBean(IAfbUi.class);

	private final CatalogueForm catalogue = context.getBean(CatalogueForm.class);

	private final CartForm cart = context.getBean(CartForm.class);

	private final PaymentForm payment = context.getBean(PaymentForm.class);

	private final ConfirmationForm confirmation = context.getBean(ConfirmationForm.class);

	@AfterAll
	static void close() {
		// Orders placed by purchase are deleted before the context closes.
		context.getBean(IDao.class).clearCustomers();
		context.close();
	}

	/**
	 * Runs the user's actions on the event dispatch thread, as Swing requires.
	 */
	private static void onEdt(Runnable actions) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(actions);
		} catch (InvocationTargetException e) {
			// invokeAndWait wraps whatever the task throws; rethrowing the cause lets a failed
			// assertion show as itself.
			throw e.getCause();
		}
	}

	@Test
	void navigatesBetweenTheViewsShowingOneAtATime() throws Throwable {
		onEdt(this::navigate);
	}

	private void navigate() {
		ui.navigateToView(0);
		assertThat(catalogue.isVisible()).isTrue();

		catalogue.doVoirPanier();
		assertThat(cart.isVisible()).isTrue();
		assertThat(catalogue.isVisible()).isFalse();

		cart.doPasserAuPaiement();
		assertThat(payment.isVisible()).isTrue();
		payment.doRetourPanier();
		assertThat(cart.isVisible()).isTrue();
		cart.doContinuerAchats();
		assertThat(catalogue.isVisible()).isTrue();
		// After returning to the catalogue, neither of the other views on this path may still be
		// shown.
		assertThat(payment.isVisible() || cart.isVisible()).isFalse();
	}

	@Test
	void aPurchaseThroughTheFormsReachesTheDatabase() throws Throwable {
		onEdt(this::purchase);
	}

	private void purchase() {
		ui.navigateToView(0);
		// Selecting a category reloads the products table through the combo's listener, so the row
		// is chosen after it. Laitages row 1 times 2 plus boulangerie row 0 times 1 make 3
		// articles for 5.73.
		catalogue.jComboBoxCategories.setSelectedItem("laitages");
		catalogue.jTableProduits.setRowSelectionInterval(1, 1);
		catalogue.jSpinnerQuantite.setValue(2);
		catalogue.doAjouterAuPanier();
		catalogue.jComboBoxCategories.setSelectedItem("boulangerie");
		catalogue.jTableProduits.setRowSelectionInterval(0, 0);
		catalogue.jSpinnerQuantite.setValue(1);
		catalogue.doAjouterAuPanier();
		// This count assumes the shared cart was empty on entry.
		assertThat(catalogue.jLabelResumePanier.getText()).contains("3 articles pour un montant de 5.73");

		catalogue.doVoirPanier();
		assertThat(cart.jTablePanier.getRowCount()).isEqualTo(2);
		cart.doPasserAuPaiement();
		payment.jTextFieldNom.setText("Jean");
		payment.jTextFieldAdresse.setText("12 rue Verte");
		payment.jTextFieldEmail.setText("jean@x.fr");
		payment.jTextFieldTelephone.setText("0600000000");
		payment.jTextFieldCarte.setText("4970100000000000");
		payment.doConfirmer();

		assertThat(confirmation.isVisible()).isTrue();
		assertThat(confirmation.jLabelNom.getText()).isEqualTo("Jean");
		// 8.53 is the 5.73 subtotal plus 2.80.
		assertThat(confirmation.jLabelTotal.getText().trim()).isEqualTo("8.53 euro(s)");
		assertThat(confirmation.jTablePanier.getRowCount()).isEqualTo(2);
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		// The confirmation number label is parsed to pick this order's row out of any other
		// orders.
		assertThat(jdbc.queryForObject("SELECT AMOUNT FROM CUSTOMERS_ORDERS WHERE CONFIRMATION_NUMBER = ?", Double.class,
				Integer.valueOf(confirmation.jLabelConfirmationNumber.getText()))).isEqualTo(8.53);

		confirmation.doContinuerAchats();
		assertThat(catalogue.isVisible()).isTrue();
		// doConfirmer cleared the cart, so the catalogue shows its empty-cart text again.
		assertThat(catalogue.jLabelResumePanier.getText()).isEqualTo("Votre panier est vide");
	}

	@Test
	void thePaymentItemIsOfferedAgainWhenTheEmptiedCartIsFilled() throws Throwable {
		onEdt(this::emptyAndRefill);
	}

	private void emptyAndRefill() {
		ui.navigateToView(0);
		catalogue.jComboBoxCategories.setSelectedItem("laitages");
		catalogue.jTableProduits.setRowSelectionInterval(0, 0);
		// The quantity added is whatever the shared spinner holds; the test only checks whether
		// the payment menu item is offered.
		catalogue.doAjouterAuPanier();
		catalogue.doVoirPanier();
		clickDelete();
		assertThat(cart.jMenuItemPaiement.isVisible()).isFalse();

		cart.doContinuerAchats();
		catalogue.doAjouterAuPanier();
		catalogue.doVoirPanier();
		assertThat(cart.jMenuItemPaiement.isVisible()).isTrue();
		// The final delete leaves the shared cart empty for the other tests.
		clickDelete();
	}

	private void clickDelete() {
		// Row 0, column 4 is the cell this test clicks to remove the first line; the point one
		// pixel inside its top-left corner lies in that cell, and a single MOUSE_CLICKED reaches
		// the table's mouse listeners as a real click would.
		Rectangle cell = cart.jTablePanier.getCellRect(0, 4, false);
		cart.jTablePanier.dispatchEvent(new MouseEvent(cart.jTablePanier, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, cell.x + 1, cell.y + 1, 1, false));
	}
}
