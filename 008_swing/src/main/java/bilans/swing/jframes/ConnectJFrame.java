/*
 * Builds the login window: login and password fields, a connect button and a read-only trace area
 * for messages. Clicking the button reads both fields and passes them to the abstract connect
 * hook, and the subclass decides what follows. Because it is the root pane's default button, Enter
 * does the same.
 */
package bilans.swing.jframes;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Fenêtre d'accueil : identifiant, mot de passe et bouton de connexion. La classe dérivée traite la connexion.
 */
public abstract class ConnectJFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The width of 20 columns only sets the preferred size used by pack.
	 */
	protected JTextField jTextFieldLogin = new JTextField(20);
	protected JPasswordField jPasswordField = new JPasswordField(20);
	protected JButton jButtonConnect = new JButton("Se connecter");
	protected JTextArea jTextAreaTrace = new JTextArea(6, 40);

	public ConnectJFrame() {
		super("Bilans : connexion");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JLabel jLabelTitre = new JLabel("Bilans des étudiants");
		jLabelTitre.setFont(new Font("Garamond", Font.BOLD, 20));
		JLabel jLabelLogin = new JLabel("Identifiant :");
		JLabel jLabelPassword = new JLabel("Mot de passe :");
		jTextAreaTrace.setEditable(false);
		jTextAreaTrace.setLineWrap(true);
		JScrollPane jScrollPaneTrace = new JScrollPane(jTextAreaTrace);
		// The password's char array becomes a String here, so connect always gets strings; empty
		// fields give "" rather than null.
		jButtonConnect.addActionListener(
				evt -> connect(jTextFieldLogin.getText(), new String(jPasswordField.getPassword())));
		// Enter pressed in either field triggers the same listener as a click.
		getRootPane().setDefaultButton(jButtonConnect);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Horizontally, the title, button and trace are centered over a block of right-aligned
		// captions and left-aligned fields.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabelTitre)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabelLogin)
								.addComponent(jLabelPassword))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTextFieldLogin)
								.addComponent(jPasswordField)))
				.addComponent(jButtonConnect).addComponent(jScrollPaneTrace));
		// Vertically, each caption shares a baseline row with its field.
		layout.setVerticalGroup(layout.createSequentialGroup().addComponent(jLabelTitre)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelLogin)
						.addComponent(jTextFieldLogin))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelPassword)
						.addComponent(jPasswordField))
				.addComponent(jButtonConnect).addComponent(jScrollPaneTrace));
	}

	/**
	 * The frame is packed when first shown, not when built, so a context that never shows it (DaoTest)
	 * lets the JVM end.
	 */
	@Override
	public void setVisible(boolean visible) {
		// isDisplayable turns true once pack runs, so sizing and centering happen on the first
		// showing only.
		if (visible && !isDisplayable()) {
			pack();
			setLocationRelativeTo(null);
		}
		super.setVisible(visible);
	}

	/**
	 * Demande de connexion avec l'identifiant et le mot de passe saisis.
	 */
	protected abstract void connect(String login, String password);
}
