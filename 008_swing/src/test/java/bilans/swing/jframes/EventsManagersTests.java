/*
 * Runs both windows against the database through Spring beans named ei4-connect-manager and
 * ei4-bilans-manager. It types and clicks on the event dispatch thread, calls the protected hooks
 * directly, and checks labels, visibility and rows. The class shares the frames' package, so it
 * can reach their protected fields and hooks. One context, and so one pair of frames, serves every
 * test. Each test therefore resets the database and the window visibility first.
 */
package bilans.swing.jframes;

import static org.assertj.core.api.Assertions.assertThat;

import bilans.dao.service.IDao;

import ei4.swing.config.AppConfig;

import javax.sql.DataSource;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Drives the login and bilans frames through their managers, on the services' Xvfb display and the
 * bilans database.
 */
class EventsManagersTests {

	/**
	 * It is static, so one context is built for the class and closed after all tests.
	 */
	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);

	private final ConnectJFrame connect = context.getBean("ei4-connect-manager", ConnectJFrame.class);

	private final BilansJFrame bilans = context.getBean("ei4-bilans-manager", BilansJFrame.class);

	/**
	 * JdbcTemplate reads rows directly, checking what the hooks stored without going through the
	 * DAO.
	 */
	private final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));

	@AfterAll
	static void close() {
		context.close();
	}

	/**
	 * Cleaning before filling gives each test the same rows whatever an earlier test saved.
	 * Showing the login window and hiding bilans undoes the state of the shared frames.
	 */
	@BeforeEach
	void reset() throws Exception {
		IDao dao = context.getBean("ei4-dao", IDao.class);
		dao.cleanDatabase();
		dao.fillDatabase();
		onEdt(() -> {
			connect.setVisible(true);
			bilans.setVisible(false);
		});
	}

	/**
	 * Runs a user's action on the event dispatch thread, as Swing requires.
	 */
	private static void onEdt(Runnable action) throws Exception {
		// invokeAndWait blocks until the action ends, so assertions that follow see its effects.
		// Exceptions from the action come back wrapped, hence throws Exception.
		SwingUtilities.invokeAndWait(action);
	}

	private void login(String login, String password) throws Exception {
		onEdt(() -> {
			connect.jTextFieldLogin.setText(login);
			connect.jPasswordField.setText(password);
			// doClick fires the action listener synchronously, so connect has finished when onEdt
			// returns.
			connect.jButtonConnect.doClick();
		});
	}

	@Test
	void anUnknownUserAndANonStudentStayOnTheLoginAndAStudentGetsTheBilans() throws Exception {
		login("alice", "wrong");
		assertThat(connect.jTextAreaTrace.getText()).isEqualTo("Vous n'avez pas été reconnu");

		login("paul", "paul");
		assertThat(connect.jTextAreaTrace.getText()).contains("seuls les étudiants");
		assertThat(bilans.isVisible()).isFalse();

		login("alice", "alice");
		assertThat(connect.isVisible()).isFalse();
		assertThat(bilans.isVisible()).isTrue();
		assertThat(bilans.jLabelEtudiant.getText()).isEqualTo("Alice Martin");
		// 7.25 is the ECTS-weighted average of alice's two filled bilans.
		assertThat(bilans.jLabelNote.getText().trim()).isEqualTo("7.25");
		// The spinner shows 8, the note of the bilan on the course selected at login.
		assertThat(bilans.jSpinnerNote.getValue()).isEqualTo(8);

		onEdt(bilans::disconnect);
		assertThat(connect.isVisible()).isTrue();
		assertThat(bilans.isVisible()).isFalse();
	}

	@Test
	void savesANewBilanThenDeletesItAndTheAverageFollows() throws Exception {
		login("alice", "alice");
		// Index 2 is the course with id 3, where alice has no bilan, so the delete link stays
		// hidden.
		onEdt(() -> bilans.jComboBoxCours.setSelectedIndex(2));
		assertThat(bilans.jLabelDelete.isVisible()).isFalse();
		onEdt(() -> {
			bilans.jSpinnerNote.setValue(9);
			bilans.jTextAreaPlus.setText("Bon oral");
		});
		assertThat(bilans.jLabelSave.isVisible()).isTrue();

		onEdt(bilans::saveBilan);
		assertThat(bilans.jTextAreaTrace.getText()).isEqualTo("Sauvegarde réussie");
		// Adding a 9 raises the average to 7.60, and deleting it brings back 7.25, so the average
		// follows the stored bilans.
		assertThat(bilans.jLabelNote.getText().trim()).isEqualTo("7.60");
		// queryForObject needs exactly one row, so this also checks that a single bilan exists on
		// course 3.
		assertThat(jdbc.queryForObject("SELECT NOTE FROM BILANS WHERE COURS_ID = 3", Integer.class)).isEqualTo(9);

		onEdt(bilans::deleteBilan);
		assertThat(bilans.jTextAreaTrace.getText()).isEqualTo("Suppression réussie");
		assertThat(bilans.jLabelNote.getText().trim()).isEqualTo("7.25");
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM BILANS WHERE COURS_ID = 3", Integer.class)).isZero();
	}

	@Test
	void aSecondStudentInTheSameFrameSeesOnlyHisOwnBilansAndSavesHisFirst() throws Exception {
		// Adds a third student directly, with the password hashed by the database's SHA2 and the
		// role found by name, so logging in as leo succeeds.
		jdbc.update("INSERT INTO UTILISATEURS(ID, NOM, LOGIN, PASSWORD, ROLE_ID, FORMATION_ID) "
				+ "VALUES (?, ?, ?, SHA2(?, 256), (SELECT ID FROM ROLES WHERE NOM = ?), ?)", 3L, "Léo Petit", "leo", "leo",
				"ETUDIANT", 1L);
		login("alice", "alice");
		// Alice logs in and out first, so the checks below show that none of her values remain in
		// the shared frame.
		onEdt(bilans::disconnect);
		login("leo", "leo");

		assertThat(bilans.jLabelEtudiant.getText()).isEqualTo("Léo Petit");
		assertThat(bilans.jLabelNote.getText()).isEmpty();
		assertThat(bilans.jSpinnerNote.getValue()).isEqualTo(0);
		assertThat(bilans.jTextAreaPlus.getText()).isEmpty();
		assertThat(bilans.jLabelDelete.isVisible()).isFalse();

		onEdt(() -> bilans.jSpinnerNote.setValue(7));
		onEdt(bilans::saveBilan);
		assertThat(bilans.jTextAreaTrace.getText()).isEqualTo("Sauvegarde réussie");
		// With a single note of 7, the weighted average is 7.00 whatever its ECTS.
		assertThat(bilans.jLabelNote.getText().trim()).isEqualTo("7.00");
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM BILANS WHERE ETUDIANT_ID = 3 AND COURS_ID = 1", Integer.class))
				.isEqualTo(1);
		// Alice still has exactly her two bilans, so leo's save created a new row and did not
		// overwrite hers.
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM BILANS WHERE ETUDIANT_ID = 1", Integer.class)).isEqualTo(2);
	}
}
