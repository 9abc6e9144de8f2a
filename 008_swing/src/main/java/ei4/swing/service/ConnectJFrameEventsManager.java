package ei4.swing.service;

import bilans.dao.service.IDao;
import bilans.jpa.entities.Utilisateur;
import bilans.swing.jframes.ConnectJFrame;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Gestionnaire graphique de la fenêtre "ACCUEIL"
 * 
 * Les objets graphiques définis dans la classe mère
 * bilans.swing.jframes.ConnectJFrame sont accessibles par leur nom
 * 
 * Accessible au travers de l'annotation @Component en tant que
 * "ei4-connect-manager"
 * 
 *
 */
@Component("ei4-connect-manager")
public class ConnectJFrameEventsManager extends ConnectJFrame {

	private static final long serialVersionUID = 5801312693449217415L;

	/**
	 * Injection du DAO
	 */
	@Autowired
	protected IDao dao;

	/**
	 * Bean de la page principale
	 */
	@Autowired
	protected BilansJFrameEventsManager bilansJFrameEventsManager;

	/**
	 * Object Mapper à exploiter pour afficher les exceptions dans la trace
	 */
	private ObjectMapper mappeur = new ObjectMapper();

	/**
	 * Connexion au site que la Dao a refusé ou accepté. En cas d'acceptation,
	 * l'accueil est fermé et la page principale est affichée
	 */
	@Override
	protected void connect(String login, String password) {

		// on vide la trace
		jTextAreaTrace.setText("");

		Utilisateur utilisateur = null;
		try {
			// Recherche de l'utilisateur en mode long (tout en eager)
			utilisateur = dao.getLongUtilisateurByCredentials(login, password);
			// A null result is a rejected login, not an error.
			if (utilisateur == null) {
				// null <==> pas d'utilisateur reconnu
				jTextAreaTrace.setText("Vous n'avez pas été reconnu");
				return;
			}

			// Selon le rôle associé à l'utilisateur
			switch (utilisateur.getRole()) {
			case ETUDIANT:
				// The student is set before init, which builds the frame from it.
				bilansJFrameEventsManager.setEtudiant(utilisateur);
				bilansJFrameEventsManager.init();
				// The login frame is hidden before the main frame is shown, and disconnect
				// reverses this.
				setVisible(false);
				bilansJFrameEventsManager.setVisible(true);
				break;
			// Only the ETUDIANT role opens the main frame. Every other role stays on this window.
			default:
				jTextAreaTrace.setText(
						"Pour l'instant, seuls les étudiants peuvent se connecter à l'application");
			}
		} catch (Exception e) {
			showException(e);
		}
	}

	/**
	 * Affichage dans la fenêtre de l'exception rencontrée
	 * 
	 * @param e
	 *            Exception
	 */
	private void showException(Exception e) {
		// The stack trace is shown as JSON. If serialization fails, the error is only logged and
		// the trace stays empty.
		try {
			jTextAreaTrace.setText(
					new StringBuilder("Exception : ").append(mappeur.writeValueAsString(e.getStackTrace())).toString());
		} catch (JsonProcessingException ex) {
			Logger.getLogger(ConnectJFrameEventsManager.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
