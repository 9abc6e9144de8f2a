/*
 * A catalog product with a price, description, last update date and category. The category is held
 * both as categoryId and as an optional Category. Every field has a getter and setter, so a reader
 * can fill it field by field. @JsonFilter routes its JSON through a filter registered under that
 * name.
 */
package afb.dao.entities;

import com.fasterxml.jackson.annotation.JsonFilter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Un produit du catalogue.
 */
@JsonFilter("jsonFilterProduct")
public class Product {

	private Long id;
	private Long version;
	private String name;
	/**
	 * ShoppingCart.getSubtotal multiplies this price by the quantity, so any product placed in a
	 * cart must have a non-null price.
	 */
	private BigDecimal price;
	private String description;
	private Date lastUpdate;
	private Long categoryId;
	private Category category;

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

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
}
