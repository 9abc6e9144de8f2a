package ei4.swing.dao;

import bilans.dao.infrastructure.DaoException;
import bilans.jpa.entities.Bilan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implémentation du dao pour un jdbc "basique"
 * 
 * Les seules méthodes à implémenter sont updateBilan et insertBilan
 *
 */
@Component("ei4-dao")
public class Dao extends bilans.dao.service.Dao {

	/**
	 * Fourniture de la connexion au SGBD
	 */
	@Autowired
	protected DataSource dataSource;

	/**
	 * Nom simple de la classe, destiné à être utilisé dans les exceptions
	 */
	private String simpleClassName = this.getClass().getSimpleName();

	/**
	 * Sauvegarde d'un bilan (insertion ou mise-à-jour)
	 * 
	 * @param bilan
	 *            Bilan à sauvegarder
	 * @return Le bilan sauvegardé
	 */
	@Override
	public Bilan saveBilan(Bilan bilan) {
		// A null id means the bilan was never stored, and any other id is treated as an existing
		// row to update.
		Long bilanId = bilan.getId();
		if (bilanId == null) {
			bilan = insertBilan(bilan);
		} else {
			bilan = updateBilan(bilan);
		}

		return bilan;
	}

	/**
	 * Mise-à-jour d'un bilan Jdbc
	 * 
	 * @param bilan
	 *            Bilan à sauvegarder
	 * @return Bilan mis-à-jour (avec sa version incrémentée)
	 */
	private Bilan updateBilan(Bilan bilan) {

		// Requête d'update
		String sqlUpdate = "UPDATE BILANS SET VERSIONING=VERSIONING+1, NOTE=?, PLUS=?, MOINS=? WHERE ID=?";

		// Préparations diverses
		Connection connexion = null;
		PreparedStatement ps = null;
		// Holds the first failure so that a later close error cannot replace it.
		DaoException daoException = null;

		try {
			connexion = dataSource.getConnection();
			// Démarrage de la transaction
			connexion.setAutoCommit(false);

			// Préparation update
			ps = connexion.prepareStatement(sqlUpdate);
			// Et sa mise à jour
			ps.setInt(1, bilan.getNote());
			ps.setString(2, bilan.getPlus());
			ps.setString(3, bilan.getMoins());
			ps.setLong(4, bilan.getId());
			// Exécution de l'update ; aucune ligne modifiée : le bilan n'existe plus
			if (ps.executeUpdate() == 0) {
				throw new SQLException(String.format("Bilan %s introuvable", bilan.getId()));
			}

			// Validation commit de la transaction
			connexion.commit();

		} catch (SQLException e) {
			// Rolls back the open transaction. A rollback failure is dropped, and the original SQL
			// error is the one reported.
			daoException = doCatchException(114, 115, connexion, e);
		} finally {
			// Runs on success and on failure alike, so the statement and connection are always
			// released.
			DaoException closeException = doFinally(116, null, ps, connexion);
			// On conserve l'exception d'origine si elle existe
			if (daoException == null) {
				daoException = closeException;
			}
		}

		// Exception ?
		if (daoException != null) {
			// Throwing here skips the version increment below, which mirrors VERSIONING+1 in the
			// SQL only when the update went through.
			throw daoException;
		}

		// Mise-à-jour de la version
		bilan.setVersion(bilan.getVersion() + 1L);

		return bilan;

	}
	
	/**
	 * Insertion d'un bilan Jdbc
	 * 
	 * @param bilan
	 *            Bilan à insérer
	 * @return Bilan inséré (avec son nouvel identifiant)
	 */
	private Bilan insertBilan(Bilan bilan) {

		// Requête d'insert
		String sqlInsert = "INSERT INTO BILANS(NOTE,PLUS,MOINS,COURS_ID,ETUDIANT_ID) VALUES(?,?,?,?,?)";

		// Préparations diverses
		Connection connexion = null;
		PreparedStatement ps = null;
		DaoException daoException = null;

		try {
			// Préparation connexion
			connexion = dataSource.getConnection();
			// Démarrage de la transaction
			connexion.setAutoCommit(false);

			// Préparation insertion
			String[] generatedColumns = { "ID" };
			// Declaring ID as a generated column lets getGeneratedKeys return the new row's key
			// after executeUpdate.
			ps = connexion.prepareStatement(sqlInsert, generatedColumns);
			// Et sa mise à jour
			ps.setInt(1, bilan.getNote());
			ps.setString(2, bilan.getPlus());
			ps.setString(3, bilan.getMoins());
			ps.setLong(4, bilan.getCoursId());
			// Course and user ids must be non-null, because unboxing a null throws before the
			// insert runs.
			ps.setLong(5, bilan.getUtilisateurId());
			// Exécution de l'insertion
			ps.executeUpdate();

			// Validation commit de la transaction
			connexion.commit();

			// Récupération de l'identifiant
			ResultSet generatedKeys = ps.getGeneratedKeys();
			// If no key row comes back, the id stays null and a later save inserts again.
			if (generatedKeys.next()) {
				bilan.setId((long) generatedKeys.getInt(1));
			}

		} catch (SQLException e) {
			daoException = doCatchException(104, 105, connexion, e);

		} finally {
			DaoException closeException = doFinally(106, null, ps, connexion);
			// On conserve l'exception d'origine si elle existe
			if (daoException == null) {
				daoException = closeException;
			}
		}

		// Exception ?
		if (daoException != null) {
			throw daoException;
		}

		return bilan;
	}


	/**
	 * Traitement du finally du jdbc
	 * 
	 * @param code
	 *            Code d'erreur à appliquer
	 * 
	 * @param rs
	 *            ResultSet à fermer
	 * @param ps
	 *            PreparedStatement à fermer
	 * @param connexion
	 *            Connection à fermer
	 * @return L'exception rencontrée à la fermeture de la connexion, ou null
	 */
	protected DaoException doFinally(int code, ResultSet rs, PreparedStatement ps, Connection connexion) {
		// Errors closing the result set or the statement are ignored. Only a failure on the
		// connection is reported.
		if (rs != null) {
			try {
			rs.close();
			}
			catch (SQLException e) {}
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {}
		}
		if (connexion != null) {
			// Auto-commit is restored before closing, so the connection is released in its default
			// mode.
			try {
				// Fermeture de la connexion, même si le retour en auto-commit échoue
				try {
					connexion.setAutoCommit(true);
				} finally {
					connexion.close();
				}
			} catch (SQLException e) {
				// Returned rather than thrown, so the caller can keep an earlier exception in
				// preference.
				return new DaoException(code, e, simpleClassName);
			}
		}

		return null;
	}

	/**
	 * Traitement des exceptions du jdbc
	 * 
	 * @param code1
	 *            Code d'erreur à appliquer
	 * 
	 * @param code2
	 *            Code d'erreur éventuelle lors du rollback
	 * 
	 * @param connexion
	 *            Connection à utiliser pour le rollback
	 * @param cause
	 *            Cause sur l'exception
	 * @return L'exception construite avec code1
	 */
	protected DaoException doCatchException(int code1, int code2, Connection connexion, Throwable cause) {
		// On applique le code1
		DaoException exception = new DaoException(code1, cause, simpleClassName);
		try {
			// rollback de la transaction si la connexion est non nulle
			if (connexion != null) {
				connexion.rollback();
			}
		} catch (SQLException e) {
		}
		return exception;
	}

}
