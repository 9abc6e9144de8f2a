/*
 * Base JDBC implementation of the bilans DAO. Every query runs through one JdbcTemplate built from
 * the injected DataSource. Each one turns a DataAccessException into a DaoException carrying a
 * code specific to the operation and the simple name of the runtime class. fillDatabase writes
 * explicit ids and relies on cleanDatabase having emptied the tables first.
 */
package bilans.dao.service;

import bilans.dao.infrastructure.DaoException;
import bilans.jpa.entities.Bilan;
import bilans.jpa.entities.Cours;
import bilans.jpa.entities.Formation;
import bilans.jpa.entities.Utilisateur;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base JDBC de la couche DAO des bilans. L'écriture d'un bilan (insertBilan, updateBilan) est laissée à la
 * classe dérivée, qui redéfinit saveBilan.
 */
public abstract class Dao implements IDao {

	/**
	 * Accès aux requêtes SQL
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Nom simple de la classe, destiné à être utilisé dans les exceptions
	 */
	private final String className = this.getClass().getSimpleName();

	/**
	 * Until Spring calls this setter the template is null. Every method would then fail with a
	 * NullPointerException, which the DataAccessException handlers do not catch.
	 */
	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void cleanDatabase() {
		try {
			// Children first, because of the foreign keys.
			jdbcTemplate.batchUpdate("DELETE FROM BILANS", "DELETE FROM UTILISATEURS", "DELETE FROM COURS",
					"DELETE FROM FORMATIONS");
		} catch (DataAccessException e) {
			throw new DaoException(101, e, className);
		}
	}

	@Override
	public void fillDatabase() {
		// ROLES is neither filled here nor emptied by cleanDatabase, so it must already hold
		// ETUDIANT and ENSEIGNANT for the role lookups to find an id.
		try {
			jdbcTemplate.update("INSERT INTO FORMATIONS(ID, NOM) VALUES (?, ?)", 1L, "EI4 Informatique");
			// Each entry is id, name and ECTS credits, bound in that order; all three courses
			// belong to formation 1.
			Object[][] cours = { { 1L, "Java", 5 }, { 2L, "Réseaux", 3 }, { 3L, "Anglais", 2 } };
			for (Object[] c : cours) {
				jdbcTemplate.update("INSERT INTO COURS(ID, NOM, ECTS, FORMATION_ID) VALUES (?, ?, ?, 1)", c);
			}
			// The password is stored as SHA2(?, 256) of the plain text, the same form the
			// credentials query compares against, and the role id is looked up by role name.
			String utilisateur = "INSERT INTO UTILISATEURS(ID, NOM, LOGIN, PASSWORD, ROLE_ID, FORMATION_ID) "
					+ "VALUES (?, ?, ?, SHA2(?, 256), (SELECT ID FROM ROLES WHERE NOM = ?), ?)";
			jdbcTemplate.update(utilisateur, 1L, "Alice Martin", "alice", "alice", "ETUDIANT", 1L);
			jdbcTemplate.update(utilisateur, 2L, "Paul Durand", "paul", "paul", "ENSEIGNANT", 1L);
			// Bilans get no explicit id and are all written for user 1: note 8 on course 1 and
			// note 6 on course 2.
			String bilan = "INSERT INTO BILANS(NOTE, PLUS, MOINS, COURS_ID, ETUDIANT_ID) VALUES (?, ?, ?, ?, 1)";
			jdbcTemplate.update(bilan, 8, "Projet bien mené", "Peu de tests", 1L);
			jdbcTemplate.update(bilan, 6, "Bonne participation", "TP rendus en retard", 2L);
		} catch (DataAccessException e) {
			throw new DaoException(102, e, className);
		}
	}

	@Override
	public List<Cours> getShortCoursByFormationId(Long formationId) {
		try {
			// Only id, name and ECTS are loaded; a formation with no course yields an empty list.
			return jdbcTemplate.query("SELECT ID, NOM, ECTS FROM COURS WHERE FORMATION_ID = ? ORDER BY ID",
					(rs, i) -> new Cours(rs.getLong("ID"), rs.getString("NOM"), rs.getInt("ECTS")), formationId);
		} catch (DataAccessException e) {
			throw new DaoException(103, e, className);
		}
	}

	@Override
	public List<Bilan> getShortBilansByEtudiantIdByFormationId(Long etudiantId, Long formationId) {
		try {
			// JdbcTemplate returns an ArrayList, which the caller may change.
			return jdbcTemplate.query("SELECT B.ID, B.VERSIONING, B.NOTE, B.PLUS, B.MOINS, B.COURS_ID, B.ETUDIANT_ID "
					+ "FROM BILANS B JOIN COURS C ON B.COURS_ID = C.ID WHERE B.ETUDIANT_ID = ? AND C.FORMATION_ID = ? "
					+ "ORDER BY B.ID", (rs, i) -> {
						// Each row is mapped by column name; VERSIONING becomes the version and
						// ETUDIANT_ID becomes the utilisateurId.
						Bilan bilan = new Bilan();
						bilan.setId(rs.getLong("ID"));
						bilan.setVersion(rs.getLong("VERSIONING"));
						bilan.setNote(rs.getInt("NOTE"));
						bilan.setPlus(rs.getString("PLUS"));
						bilan.setMoins(rs.getString("MOINS"));
						bilan.setCoursId(rs.getLong("COURS_ID"));
						bilan.setUtilisateurId(rs.getLong("ETUDIANT_ID"));
						return bilan;
					}, etudiantId, formationId);
		} catch (DataAccessException e) {
			throw new DaoException(107, e, className);
		}
	}

	/**
	 * Un bilan sans identifiant est inséré, les autres sont mis à jour.
	 */
	@Override
	public Bilan saveBilan(Bilan bilan) {
		return bilan.getId() == null ? insertBilan(bilan) : updateBilan(bilan);
	}

	/**
	 * Insertion d'un bilan : à écrire dans la classe dérivée.
	 */
	private Bilan insertBilan(Bilan bilan) {
		throw new DaoException(110, new UnsupportedOperationException("insertBilan"), className);
	}

	/**
	 * Mise-à-jour d'un bilan : à écrire dans la classe dérivée.
	 */
	private Bilan updateBilan(Bilan bilan) {
		throw new DaoException(111, new UnsupportedOperationException("updateBilan"), className);
	}

	@Override
	public void deleteBilan(Long bilanId) {
		try {
			// A missing id deletes nothing and raises no error.
			jdbcTemplate.update("DELETE FROM BILANS WHERE ID = ?", bilanId);
		} catch (DataAccessException e) {
			throw new DaoException(108, e, className);
		}
	}

	@Override
	public Utilisateur getLongUtilisateurByCredentials(String login, String password) {
		try {
			// The inner join on ROLES drops users whose role id matches no role. The left join
			// keeps users without a formation, who get a null Formation. getObject is checked
			// because getLong would read NULL as 0.
			List<Utilisateur> utilisateurs = jdbcTemplate.query(
					"SELECT U.ID, U.NOM, R.NOM AS ROLE, F.ID AS FORMATION_ID, F.NOM AS FORMATION_NOM "
							+ "FROM UTILISATEURS U JOIN ROLES R ON U.ROLE_ID = R.ID "
							+ "LEFT JOIN FORMATIONS F ON U.FORMATION_ID = F.ID "
							+ "WHERE U.LOGIN = ? AND U.PASSWORD = SHA2(?, 256)",
					(rs, i) -> new Utilisateur(rs.getLong("ID"), rs.getString("NOM"),
							Utilisateur.Role.valueOf(rs.getString("ROLE")),
							rs.getObject("FORMATION_ID") == null ? null
									: new Formation(rs.getLong("FORMATION_ID"), rs.getString("FORMATION_NOM"))),
					login, password);
			// Pas d'utilisateur reconnu : null
			return utilisateurs.isEmpty() ? null : utilisateurs.get(0);
		} catch (DataAccessException e) {
			throw new DaoException(109, e, className);
		}
	}
}
