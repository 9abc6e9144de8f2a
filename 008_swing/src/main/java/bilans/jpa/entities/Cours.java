package bilans.jpa.entities;

/**
 * Un cours d'une formation, avec ses crédits ECTS.
 */
public class Cours {

	private Long id;
	private String nom;
	private int ects;

	public Cours() {
	}

	public Cours(Long id, String nom, int ects) {
		this.id = id;
		this.nom = nom;
		this.ects = ects;
	}

	public Long getId() {
		return id;
	}

	public String getNom() {
		return nom;
	}

	public int getEcts() {
		return ects;
	}
}
