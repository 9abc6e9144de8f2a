/*
 * Builds the order confirmation window: a title, a thank-you line, eight pairs of caption and
 * value labels with the ordered-items table among them, and an Application menu to go on shopping
 * or quit. The value labels and the table start empty; the concrete subclass fills them in refresh
 * and supplies the two menu actions. Captions form a right-aligned column and values a
 * left-aligned one, while each pair shares one baseline row in the vertical sequence.
 */
package afb.ui.swing;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * IHM de la confirmation de commande.
 */
public abstract class ConfirmationDesign extends Form {

	/**
	 * Le constructeur de l'interface graphique de la confirmation.
	 */
	public ConfirmationDesign() {
		// initComponents calls neither abstract method directly; the lambdas reach
		// doContinuerAchats and doQuitter only when a menu item is chosen, after the subclass is
		// fully built.
		initComponents();
	}

	/**
	 * Builds components, menu and layout. ConfirmationForm.refresh fills the value labels and the
	 * table.
	 */
	private void initComponents() {
		jLabel1 = new JLabel("L'\u00e9picerie verte");
		jLabelMerci = new JLabel("Merci pour votre commande");
		jLabelConfirmationNumber = new JLabel();
		jLabelNom = new JLabel();
		jLabelAddress = new JLabel();
		jLabelEmail = new JLabel();
		jLabelPhone = new JLabel();
		jLabelSousTotal = new JLabel();
		jLabelCoutLivraison = new JLabel();
		jLabelTotal = new JLabel();
		// The table is created without columns; whatever model the subclass sets decides its
		// content.
		jTablePanier = new JTable();
		jScrollPane1 = new JScrollPane(jTablePanier);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jLabel1.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabelMerci.setFont(new Font("Garamond", Font.BOLD, 16));

		jMenuItemContinuerAchats = new JMenuItem("Continuer les achats");
		jMenuItemContinuerAchats.addActionListener(evt -> this.doContinuerAchats());
		jMenuItemQuitter = new JMenuItem("Quitter");
		jMenuItemQuitter.addActionListener(evt -> this.doQuitter());
		JMenu jMenu1 = new JMenu("Application");
		jMenu1.add(jMenuItemContinuerAchats);
		// The separator keeps Quitter apart from Continuer les achats in the menu.
		jMenu1.add(new JPopupMenu.Separator());
		jMenu1.add(jMenuItemQuitter);
		JMenuBar jMenuBar1 = new JMenuBar();
		jMenuBar1.add(jMenu1);
		setJMenuBar(jMenuBar1);

		// legendes and valeurs are parallel arrays of eight: index i pairs a caption with the
		// label that shows its value, so they must be reordered together.
		JLabel[] legendes = { new JLabel("Num\u00e9ro de confirmation :"), new JLabel("Nom :"), new JLabel("Adresse :"),
				new JLabel("Email :"), new JLabel("T\u00e9l\u00e9phone :"), new JLabel("Sous-total :"),
				new JLabel("Livraison :"), new JLabel("Total :") };
		JLabel[] valeurs = { jLabelConfirmationNumber, jLabelNom, jLabelAddress, jLabelEmail, jLabelPhone,
				jLabelSousTotal, jLabelCoutLivraison, jLabelTotal };

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		GroupLayout.ParallelGroup colonneLegendes = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.ParallelGroup colonneValeurs = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// lignes is the vertical axis; it starts with the title and the thank-you line, and the
		// loop appends one baseline row per pair.
		GroupLayout.SequentialGroup lignes = layout.createSequentialGroup().addComponent(jLabel1).addComponent(jLabelMerci);
		for (int i = 0; i < legendes.length; i++) {
			colonneLegendes.addComponent(legendes[i]);
			colonneValeurs.addComponent(valeurs[i]);
			lignes.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(legendes[i])
					.addComponent(valeurs[i]));
			// The table of ordered items sits between the customer and the amounts.
			if (i == 4) {
				// Index 4 is the phone pair, the fifth entry, so reordering the arrays means
				// changing this index too; the table is held at 160 pixels high.
				lignes.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE);
			}
		}
		// Each component appears once on each axis, as GroupLayout requires: the scroll pane sits
		// in the vertical rows after pair 4 and here as a 452-pixel-wide item of the centred
		// column.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jLabel1)
				.addComponent(jLabelMerci)
				.addGroup(layout.createSequentialGroup().addGroup(colonneLegendes).addGroup(colonneValeurs))
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(lignes);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Sur la demande d'action de continuer les achats.
	 */
	protected abstract void doContinuerAchats();

	/**
	 * Sur la demande d'action de quitter l'application.
	 */
	protected abstract void doQuitter();

	private static final long serialVersionUID = 1L;
	protected JLabel jLabel1;
	protected JLabel jLabelMerci;
	protected JLabel jLabelConfirmationNumber;
	protected JLabel jLabelNom;
	protected JLabel jLabelAddress;
	protected JLabel jLabelEmail;
	protected JLabel jLabelPhone;
	protected JLabel jLabelSousTotal;
	protected JLabel jLabelCoutLivraison;
	protected JLabel jLabelTotal;
	protected JMenuItem jMenuItemContinuerAchats;
	protected JMenuItem jMenuItemQuitter;
	protected JScrollPane jScrollPane1;
	protected JTable jTablePanier;
}
