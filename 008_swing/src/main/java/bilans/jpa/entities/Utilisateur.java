package bilans.jpa.entities;

/**
 * Un utilisateur de l'application, son rôle et, en mode long, sa formation.
 */
public class Utilisateur {

	/**
	 * Les rôles possibles d'un utilisateur.
	 */
	public enum Role {
		ETUDIANT, ENSEIGNANT
	}

	private Long id;
	private String nom;
	private Role role;
	private Formation formation;

	public Utilisateur() {
	}

	public Utilisateur(Long id, String nom, Role role, Formation formation) {
		this.id = id;
		this.nom = nom;
		this.role = role;
		this.formation = formation;
	}

	public Long getId() {
		return id;
	}

	public String getNom() {
		return nom;
	}

	public Role getRole() {
		return role;
	}

	public Formation getFormation() {
		return formation;
	}
}
