/*
 * Holds a training program's id and name; with no setters, both are fixed once constructed.
 */
package bilans.jpa.entities;

/**
 * Une formation.
 */
public class Formation {

	private Long id;
	private String nom;

	public Formation() {
	}

	public Formation(Long id, String nom) {
		this.id = id;
		this.nom = nom;
	}

	public Long getId() {
		return id;
	}

	public String getNom() {
		return nom;
	}
}
