/*
 * Holds a category's id, version and name, each with a getter and setter, so a row mapper can fill
 * it field by field.
 */
package afb.dao.entities;

/**
 * Une catégorie de produits.
 */
public class Category {

	private Long id;
	private Long version;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
