package bilans.jpa.entities;

/**
 * Le bilan d'un étudiant sur un cours : une note de 0 à 10, ses plus et ses moins.
 */
public class Bilan {

	private Long id;
	/**
	 * Version de la ligne en base, qui commence à 0.
	 */
	private Long version = 0L;
	/**
	 * Un nouveau bilan a la note 0, que le spinner affiche.
	 */
	private int note;
	private String plus = "";
	private String moins = "";
	private Long coursId;
	private Long utilisateurId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public int getNote() {
		return note;
	}

	public void setNote(int note) {
		this.note = note;
	}

	public String getPlus() {
		return plus;
	}

	public void setPlus(String plus) {
		this.plus = plus;
	}

	public String getMoins() {
		return moins;
	}

	public void setMoins(String moins) {
		this.moins = moins;
	}

	public Long getCoursId() {
		return coursId;
	}

	public void setCoursId(Long coursId) {
		this.coursId = coursId;
	}

	public Long getUtilisateurId() {
		return utilisateurId;
	}

	public void setUtilisateurId(Long utilisateurId) {
		this.utilisateurId = utilisateurId;
	}
}
