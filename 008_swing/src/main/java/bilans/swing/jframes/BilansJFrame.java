/*
 * Builds a student's bilans window: the student's name, program and weighted average, a course
 * selector, a 0 to 10 note spinner, "plus" and "minus" text areas, save and delete links, a
 * disconnect button and a read-only trace area. The constructor wires every control to an abstract
 * hook, so the window only forwards events and the subclass holds all behavior. The hooks are
 * registered before any value is set. So when a subclass fills a control from code, that control's
 * hook also fires, and the subclass must expect those calls. A GroupLayout lays the controls out
 * as a two-column form.
 */
package bilans.swing.jframes;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Fenêtre des bilans d'un étudiant. Chaque contrôle appelle son crochet, que la classe dérivée écrit.
 */
public abstract class BilansJFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	protected JLabel jLabelEtudiant = new JLabel();
	protected JLabel jLabelNomFormation = new JLabel();
	/**
	 * Moyenne pondérée par les ECTS
	 */
	protected JLabel jLabelNote = new JLabel();
	protected JComboBox<String> jComboBoxCours = new JComboBox<>();
	/**
	 * The spinner starts at 0, and its arrows step by 1 between 0 and 10.
	 */
	protected JSpinner jSpinnerNote = new JSpinner(new SpinnerNumberModel(0, 0, 10, 1));
	/**
	 * Rows and columns only set the preferred size that pack uses.
	 */
	protected JTextArea jTextAreaPlus = new JTextArea(4, 40);
	protected JTextArea jTextAreaMoins = new JTextArea(4, 40);
	/**
	 * Libellés servant de boutons
	 */
	protected JLabel jLabelSave = new JLabel("Sauvegarder");
	protected JLabel jLabelDelete = new JLabel("Supprimer");
	protected JButton jButtonDisconnect = new JButton("Déconnexion");
	/**
	 * The subclass writes its messages here; it is made read-only and line-wrapping below.
	 */
	protected JTextArea jTextAreaTrace = new JTextArea(4, 40);

	public BilansJFrame() {
		super("Bilans");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jLabelEtudiant.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabelNote.setFont(new Font("Garamond", Font.BOLD, 20));
		JLabel jLabelFormation = new JLabel("Formation :");
		JLabel jLabelMoyenne = new JLabel("Moyenne :");
		JLabel jLabelCours = new JLabel("Cours :");
		JLabel jLabelNoteCours = new JLabel("Note :");
		JLabel jLabelPlus = new JLabel("Plus :");
		JLabel jLabelMoins = new JLabel("Moins :");
		JScrollPane jScrollPanePlus = new JScrollPane(jTextAreaPlus);
		JScrollPane jScrollPaneMoins = new JScrollPane(jTextAreaMoins);
		JScrollPane jScrollPaneTrace = new JScrollPane(jTextAreaTrace);
		jTextAreaTrace.setEditable(false);
		jTextAreaTrace.setLineWrap(true);

		// The combo box fires its action event whenever the selection changes, including from
		// setSelectedIndex in code, not only on a user's choice.
		jComboBoxCours.addActionListener(evt -> changeCours());
		jSpinnerNote.addChangeListener(evt -> changeNote());
		// onChange sends every document event to the same hook, so setText, which removes and then
		// inserts, can call changePlus twice.
		jTextAreaPlus.getDocument().addDocumentListener(onChange(this::changePlus));
		jTextAreaMoins.getDocument().addDocumentListener(onChange(this::changeMoins));
		// asButton makes these labels act as clickable links that call the save and delete hooks.
		asButton(jLabelSave, this::saveBilan);
		asButton(jLabelDelete, this::deleteBilan);
		jButtonDisconnect.addActionListener(evt -> disconnect());

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// legendes and valeurs are parallel arrays, where index i pairs a caption with its
		// control, so both must keep the same length and order.
		JLabel[] legendes = { jLabelFormation, jLabelMoyenne, jLabelCours, jLabelNoteCours, jLabelPlus, jLabelMoins };
		java.awt.Component[] valeurs = { jLabelNomFormation, jLabelNote, jComboBoxCours, jSpinnerNote, jScrollPanePlus,
				jScrollPaneMoins };
		GroupLayout.ParallelGroup colonneLegendes = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.ParallelGroup colonneValeurs = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup lignes = layout.createSequentialGroup().addComponent(jLabelEtudiant);
		for (int i = 0; i < legendes.length; i++) {
			colonneLegendes.addComponent(legendes[i]);
			colonneValeurs.addComponent(valeurs[i]);
			// Each row holds its value at preferred height, so the combo box and text areas do not
			// stretch vertically when the window grows.
			lignes.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(legendes[i])
					.addComponent(valeurs[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE));
		}
		// Horizontally, the name, the caption/value block, the link row and the trace are stacked
		// and centered.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabelEtudiant)
				.addGroup(layout.createSequentialGroup().addGroup(colonneLegendes).addGroup(colonneValeurs))
				.addGroup(layout.createSequentialGroup().addComponent(jLabelSave).addComponent(jLabelDelete)
						.addComponent(jButtonDisconnect))
				.addComponent(jScrollPaneTrace));
		// lignes already starts with the name and holds the six form rows; the links and button
		// follow on one baseline, then the trace.
		layout.setVerticalGroup(lignes
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelSave)
						.addComponent(jLabelDelete).addComponent(jButtonDisconnect))
				.addComponent(jScrollPaneTrace));
	}

	/**
	 * The frame is packed when first shown, not when built, so a context that never shows it (DaoTest)
	 * lets the JVM end.
	 */
	@Override
	public void setVisible(boolean visible) {
		// isDisplayable turns true once pack creates the native window, so this branch runs on the
		// first showing only. Hiding and reshowing then keeps the size and position.
		if (visible && !isDisplayable()) {
			pack();
			setLocationRelativeTo(null);
		}
		super.setVisible(visible);
	}

	/**
	 * This adapter sends insert, remove and attribute-change events alike to the one hook.
	 */
	private static DocumentListener onChange(Runnable hook) {
		return new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				hook.run();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				hook.run();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				hook.run();
			}
		};
	}

	/**
	 * The label gets blue text and a hand cursor, and runs the hook on a mouse click, which is a
	 * press and release without moving.
	 */
	private static void asButton(JLabel label, Runnable hook) {
		label.setForeground(Color.BLUE);
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				hook.run();
			}
		});
	}

	/**
	 * Remplit la fenêtre pour l'étudiant connecté.
	 */
	public abstract void init();

	/**
	 * Un autre cours est choisi.
	 */
	protected abstract void changeCours();

	/**
	 * Le bilan affiché est à sauvegarder.
	 */
	protected abstract void saveBilan();

	/**
	 * La note a changé.
	 */
	protected abstract void changeNote();

	/**
	 * Le texte des plus a changé.
	 */
	protected abstract void changePlus();

	/**
	 * Le texte des moins a changé.
	 */
	protected abstract void changeMoins();

	/**
	 * L'étudiant se déconnecte.
	 */
	protected abstract void disconnect();

	/**
	 * Le bilan affiché est à supprimer.
	 */
	protected abstract void deleteBilan();
}
