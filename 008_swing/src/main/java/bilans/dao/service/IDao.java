package bilans.dao.service;

import bilans.jpa.entities.Bilan;
import bilans.jpa.entities.Cours;
import bilans.jpa.entities.Utilisateur;

import java.util.List;

/**
 * Interface de la couche DAO des bilans.
 */
public interface IDao {

	/**
	 * Vide la base (bilans, utilisateurs, cours et formations).
	 */
	void cleanDatabase();

	/**
	 * Remplit la base : une formation, ses cours, un étudiant avec des bilans et un enseignant.
	 */
	void fillDatabase();

	/**
	 * Les cours d'une formation, sans leurs liens.
	 */
	List<Cours> getShortCoursByFormationId(Long formationId);

	/**
	 * Les bilans d'un étudiant sur les cours d'une formation, dans une liste que l'appelant peut modifier.
	 */
	List<Bilan> getShortBilansByEtudiantIdByFormationId(Long etudiantId, Long formationId);

	/**
	 * Insère un nouveau bilan ou met à jour un bilan existant.
	 */
	Bilan saveBilan(Bilan bilan);

	/**
	 * Supprime un bilan.
	 */
	void deleteBilan(Long bilanId);

	/**
	 * L'utilisateur de ces identifiants avec sa formation, ou null s'il n'est pas reconnu.
	 */
	Utilisateur getLongUtilisateurByCredentials(String login, String password);
}
