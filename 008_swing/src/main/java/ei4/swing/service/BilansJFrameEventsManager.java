package ei4.swing.service;

import bilans.dao.service.IDao;
import bilans.jpa.entities.Bilan;
import bilans.jpa.entities.Cours;
import bilans.jpa.entities.Formation;
import bilans.jpa.entities.Utilisateur;
import bilans.swing.jframes.BilansJFrame;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SpinnerNumberModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Gestionnaire graphique de la fenêtre principale de l'étudiant (listing des
 * bilans, ajout d'un bilan, sauvegarde, suppression, etc.)
 * 
 * Les objets graphiques définis dans la classe mère
 * bilans.swing.jframes.BilansJFrame sont accessibles par leur nom
 *
 */
@Component("ei4-bilans-manager")
public class BilansJFrameEventsManager extends BilansJFrame {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -6811180219885553926L;
	/**
	 * Injection du DAO
	 */
	@Autowired
	protected IDao dao;
	/**
	 * Bean de la page de connexion
	 */
	@Autowired
	protected ConnectJFrameEventsManager connectJFrameEventsManager;
	/**
	 * Etudiant connecté
	 */
	private Utilisateur etudiant;
	/**
	 * Formation associée à l'étudiant
	 */
	private Formation formation;
	/**
	 * Liste des cours associés à la formation (chargement en mode light)
	 */
	private List<Cours> cours;
	/**
	 * Cours sélectionné
	 */
	private Cours leCours;
	/**
	 * Objet graphique contenant la liste des noms de cours
	 *
	 */
	private DefaultComboBoxModel<String> modelCours = new DefaultComboBoxModel<String>();
	/**
	 * Liste des bilans associés à l'étudiant (mode light)
	 */
	private List<Bilan> bilans;
	/**
	 * Bilan sélectionné
	 */
	private Bilan leBilan;
	/**
	 * Objet graphique représentant la note sous forme d'un spinner (entier 0-10)
	 */
	SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(0, 0, 10, 1);

	/**
	 * Setter pour l'utilisateur
	 * 
	 * @param etudiant
	 */
	public void setEtudiant(Utilisateur etudiant) {
		// Must be called before init, which reads the student to fill the frame.
		this.etudiant = etudiant;
	}

	/**
	 * Initialisation de la page principale lors de l'affectation de l'étudiant
	 */
	@Override
	public void init() {

		// Every field is reset first, so nothing from a previous student remains after a new
		// login. Without bilans, refilling the course combo shows nothing.
		bilans = null;
		jLabelEtudiant.setText("");
		jLabelNomFormation.setText("");
		jLabelNote.setText("");
		modelCours.removeAllElements();
		jComboBoxCours.setModel(modelCours);
		jTextAreaPlus.setText("");
		jTextAreaMoins.setText("");
		jTextAreaTrace.setText("");
		jSpinnerNote.setModel(spinnerNumberModel);

		// Etudiant affecté ?
		if (etudiant != null) {
			jLabelEtudiant.setText(etudiant.getNom());
			// Formation
			formation = etudiant.getFormation();
			// Nom de la formation
			jLabelNomFormation.setText(formation.getNom());
			// A DAO failure is shown in the trace and is not passed back to the login window.
			try {
				// Cours associés à la formation (charge en mode light)
				Long formationId = formation.getId();
				cours = dao.getShortCoursByFormationId(formationId);
				// Ajout au combo box
				if (cours.size() > 0) {
					// Matches the combo's default selection, which is the first element added.
					leCours = cours.get(0);
					for (Cours c : cours) {
						modelCours.addElement(String.format("[%s,%s]", c.getNom(), c.getEcts()));
					}
				} else {
					modelCours.addElement("<-- Pas de cours -->");
				}
				// Liste des bilans associés à l'étudiant et à la formation (charge en mode light)
				bilans = dao.getShortBilansByEtudiantIdByFormationId(etudiant.getId(), formationId);
				if (bilans.size() > 0) {
					leBilan = bilans.get(0);
				}
				// With no bilan yet on the course shown, showBilan makes a new unsaved one.
				showBilan();
			} catch (Exception e) {
				showException(e);
			}
		}
	}

	/**
	 * Changement de cours (nouvelle association cours-bilan à rechercher)
	 */
	@Override
	protected void changeCours() {

		// On vide la trace
		jTextAreaTrace.setText("");

		// On réaffiche le bilan
		showBilan();
	}

	/**
	 * Sauvegarde d'un bilan
	 */
	@Override
	protected void saveBilan() {

		// Si le jlabelsave n'est pas actif, on ne fait rien
		if (!jLabelSave.isEnabled()) {
			return;
		}

		// On vide la trace des anciens messages
		jTextAreaTrace.setText("");

		// Mise-à-jour du bilan
		leBilan.setNote((Integer) spinnerNumberModel.getValue());
		// Stored trimmed, as checkJlabelsave compares them
		leBilan.setPlus(jTextAreaPlus.getText().trim());
		leBilan.setMoins(jTextAreaMoins.getText().trim());
		Bilan newBilan;
		try {
			// leBilan is replaced only after a successful save. On failure it keeps the edited
			// values.
			newBilan = dao.saveBilan(leBilan);
			showMessage("Sauvegarde réussie");
		} catch (Exception e) {
			showException(e);
			return;
		}
		// Suppression de la liste de l'ancienne version du bilan
		bilans.remove(leBilan);
		// Ajout de l'objet resynchronisé
		bilans.add(newBilan);
		// Mise-à-jour de la variable comportant le bilan sélectionné
		leBilan = newBilan;
		// Redisplaying recomputes the average and hides the save label, since the fields now match
		// the saved bilan.
		showBilan();
	}

	/**
	 * Gestion du changement de la note
	 */
	@Override
	protected void changeNote() {
		checkJlabelsave();
	}

	/**
	 * Gestion du changement du "plus"
	 */
	@Override
	protected void changePlus() {
		checkJlabelsave();
	}

	/**
	 * Gestion du changement du "moins"
	 */
	@Override
	protected void changeMoins() {
		checkJlabelsave();
	}

	/**
	 * Déconnexion
	 */
	@Override
	protected void disconnect() {

		// On rend visible la page d'accueil
		connectJFrameEventsManager.setVisible(true);
		// On cache la page principale
		setVisible(false);
		// Et on vide la trace
		jTextAreaTrace.setText("");
	}

	/**
	 * Suppression du bilan courant
	 */
	@Override
	protected void deleteBilan() {
		// An unsaved bilan has no id, so nothing is deleted.
		Long bilanId = leBilan.getId();
		if (bilanId != null) {

			try {
				// Suppression en base
				dao.deleteBilan(bilanId);
				// Suppression dans la liste
				bilans.remove(leBilan);
				// After removal, this shows the next bilan for the course, or a new unsaved one.
				showBilan();
				showMessage("Suppression réussie");
			} catch (Exception e) {
				showException(e);
			}
		}
	}

	/**
	 * Affichage dans la trace des exceptions rencontrées
	 * 
	 * @param e
	 *            Exception
	 */
	private void showException(Exception e) {
		// Appends to the existing trace so earlier messages stay visible.
		jTextAreaTrace.setText(String.format("%s\n\nException : %s", jTextAreaTrace.getText(), e.getMessage()));
	}

	/**
	 * Affichage du bilan associée au cours sélectionné
	 */
	private void showBilan() {

		Long leCoursId;

		// Récupération de l'identifiant du cours
		int iCours = jComboBoxCours.getSelectedIndex();
		// -1 means no selection, and then nothing is displayed.
		if (iCours >= 0) {
			// Combo entries are added in the order of cours, so the index maps straight into the
			// list.
			leCoursId = cours.get(iCours).getId();
		} else {
			leCoursId = null;
		}

		// Liste de bilans et cours non-nul ?
		if (bilans != null && leCoursId != null) {

			// On recherche les bilans associées au cours choisi
			List<Bilan> bilans2 = bilans.stream().filter(b -> b.getCoursId() == leCoursId.longValue())
					.collect(Collectors.toList());

			// Des bilans existent-ils ?
			if (bilans2.size() != 0) {

				// Toute première possibilité
				leBilan = bilans2.get(0);

			} else {
				// Sinon, le cours existe mais on n'a pas encore de bilan associé
				// On crée un nouveau bilan
				leBilan = new Bilan();
				// A new bilan carries the course and student ids that the insert needs.
				leBilan.setCoursId(leCoursId);
				leBilan.setUtilisateurId(etudiant.getId());
			}

			// Affichage des données
			spinnerNumberModel.setValue(leBilan.getNote());
			jTextAreaMoins.setText(leBilan.getMoins());
			jTextAreaPlus.setText(leBilan.getPlus());

			// Un bilan sans identifiant n'est pas encore sauvegardé
			jLabelDelete.setVisible(leBilan.getId() != null);
			showNoteFormation();

			// Called last, once leBilan is the displayed bilan, because it compares the fields
			// against it.
			checkJlabelsave();
		}
	}

	/**
	 * Affichage d'un message dans la fenêtre de trace
	 * 
	 * @param message
	 *            Message à afficher
	 */
	private void showMessage(String message) {
		jTextAreaTrace.setText(message);
	}

	/**
	 * Affichage de la note de la formation
	 */
	private void showNoteFormation() {
		// La moyenne générale est indiquée dans un label
		double moyenne = 0.0;
		// Des bilans existent ils ?
		if (bilans != null) {
			// Calcul du total général et du SECTS (à faire ici en non-optimisé)
			int somme = 0;
			// Example: notes 8 and 6 on courses of 3 and 1 ECTS give (24 + 6) / 4 = 7.50.
			int sects = 0;
			for (Bilan bilan : bilans) {
				// Cours associé au bilan
				List<Cours> cours2 = cours.stream().filter(c -> c.getId().longValue() == bilan.getCoursId().longValue())
						.collect(Collectors.toList());
				// Each bilan's course must be present in cours, otherwise get(0) throws.
				Cours leCours = cours2.get(0);
				int ects = leCours.getEcts();
				sects += ects;
				// Somme pondérée par les ECTS
				somme += bilan.getNote() * ects;
			}
			// Division par le coefficient max
			if (sects != 0) {
				moyenne = (double) somme / (double) sects;
				jLabelNote.setText(String.format("%6.2f", moyenne));
			} else {
				// With no ECTS at all, the label is left blank rather than dividing by zero.
				jLabelNote.setText("");
			}
		}
	}

	/**
	 * Vérification si le bilan affiché a subi des modifications
	 */
	private void checkJlabelsave() {

		// Note a été modifiée ?
		boolean bilanModifie = ((Integer) jSpinnerNote.getValue()).intValue() != leBilan.getNote()
				// PLus a été modifié ?
				|| !jTextAreaPlus.getText().trim().equals(leBilan.getPlus())
				// Moins a été modifié ?
				|| !jTextAreaMoins.getText().trim().equals(leBilan.getMoins());

		// Plus and moins are compared after trimming, so whitespace-only edits do not show the
		// save label.
		jLabelSave.setVisible(bilanModifie);
	}
}
