/*
 * One order line: a quantity of a product within a customer order. Each link is held twice, once
 * as an id and once as an optional object. A reader can therefore fill just the key or the whole
 * related entity, and the setters treat the two separately. @JsonFilter lets the serializer choose
 * which fields are written.
 */
package afb.dao.entities;

import com.fasterxml.jackson.annotation.JsonFilter;

/**
 * Une ligne de commande : un produit et sa quantité.
 */
@JsonFilter("jsonFilterOrderedProduct")
public class OrderedProduct {

	private Long id;
	private Long version;
	/**
	 * As an int, quantity is 0 until set.
	 */
	private int quantity;
	private Long customerOrderId;
	private Long productId;
	private Product product;
	private CustomerOrder customerOrder;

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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public Long getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(Long customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public CustomerOrder getCustomerOrder() {
		return customerOrder;
	}

	public void setCustomerOrder(CustomerOrder customerOrder) {
		this.customerOrder = customerOrder;
	}
}
