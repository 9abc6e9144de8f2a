/*
 * Builds the cart window: a title, a cart summary label, a placeholder table inside a scroll pane,
 * and an "Application" menu with three items. Each menu item's listener goes through a private
 * handler to one of three abstract do* hooks, so subclasses supply behaviour without touching the
 * layout. The components are protected fields so a subclass can swap the table model and rewrite
 * the labels. All of it is built from the constructor, before any subclass field initializer or
 * injection has run.
 */
package afb.ui.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * IHM du panier.
 */
public abstract class CartDesign extends Form {


	/**
	 * Le constructeur de l'interface graphique du panier.
	 */
	public CartDesign() {
		// Runs inside the superclass constructor, so nothing here may depend on subclass fields,
		// which are still unset at this point.
		initComponents();
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jLabelResumePanier = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTablePanier = new JTable();
		jMenuBar1 = new JMenuBar();
		jMenu1 = new JMenu();
		jMenuItemContinuerAchats = new JMenuItem();
		jMenuItemPaiement = new JMenuItem();
		jSeparator1 = new JPopupMenu.Separator();
		jMenuItemQuitter = new JMenuItem();
		// Closing the window ends the JVM, the same outcome as the Quitter menu item.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jLabel1.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabel1.setText("L'\u00e9picerie verte");
		jLabelResumePanier.setFont(new Font("Garamond", Font.BOLD, 20));
		jLabelResumePanier.setText("Votre panier est vide");
		// A 4x4 grid of nulls with generic titles only fills the table until a subclass sets its
		// own model; CartForm's model has five columns.
		jTablePanier.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPane1.setViewportView(jTablePanier);
		jMenu1.setText("Application");
		jMenuItemContinuerAchats.setText("Continuer les achats");
		// The anonymous listener only forwards, so the real handler can stay private.
		jMenuItemContinuerAchats.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItemContinuerAchatsActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemContinuerAchats);
		jMenuItemPaiement.setText("Passer au paiement");
		jMenuItemPaiement.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItemPaiementActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemPaiement);
		// The separator sets Quitter apart from the two navigation items.
		jMenu1.add(jSeparator1);
		jMenuItemQuitter.setText("Quitter");
		jMenuItemQuitter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jMenuItemQuitterActionPerformed(evt);
			}
		});
		jMenu1.add(jMenuItemQuitter);
		jMenuBar1.add(jMenu1);
		setJMenuBar(jMenuBar1);
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the table sits 10 px past the container gap at a fixed width of 452, the
		// title is offset by 221, and the trailing gap starts at 124 and can grow without limit.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 452,
										GroupLayout.PREFERRED_SIZE))
								.addComponent(jLabelResumePanier)))
						.addGroup(layout.createSequentialGroup().addGap(221, 221, 221).addComponent(jLabel1)))
						.addContainerGap(124, Short.MAX_VALUE)));
		// Vertically: a 16 px top gap, then the title, the summary, the table at a fixed height of
		// 265, and a gap that takes the extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(16, 16, 16).addComponent(jLabel1)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabelResumePanier).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// pack sizes the frame from the layout's preferred sizes, and it must come first because
		// setLocationRelativeTo(null) centres the frame on screen using that size.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * The event is ignored, and every menu action maps one to one onto a hook.
	 */
	private void jMenuItemContinuerAchatsActionPerformed(ActionEvent evt) {
		this.doContinuerAchats();
	}

	private void jMenuItemPaiementActionPerformed(ActionEvent evt) {
		this.doPasserAuPaiement();
	}

	private void jMenuItemQuitterActionPerformed(ActionEvent evt) {
		this.doQuitter();
	}

	/**
	 * Sur la demande d'action de continuer les achats.
	 */
	protected abstract void doContinuerAchats();

	/**
	 * Sur la demande d'action de passer au paiement.
	 */
	protected abstract void doPasserAuPaiement();

	/**
	 * Sur la demande d'action de quitter l'application.
	 */
	protected abstract void doQuitter();

	private static final long serialVersionUID = 1L;
	/**
	 * Protected so subclasses can update text, models and visibility after construction.
	 */
	protected JLabel jLabel1;
	protected JLabel jLabelResumePanier;
	protected JMenu jMenu1;
	protected JMenuBar jMenuBar1;
	protected JMenuItem jMenuItemContinuerAchats;
	protected JMenuItem jMenuItemPaiement;
	protected JMenuItem jMenuItemQuitter;
	protected JScrollPane jScrollPane1;
	protected JPopupMenu.Separator jSeparator1;
	protected JTable jTablePanier;
}
