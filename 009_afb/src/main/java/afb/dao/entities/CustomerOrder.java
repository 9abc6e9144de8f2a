/*
 * An order holding an amount, a creation date, a confirmation number and its customer. The
 * customer is kept both as customerId and as an optional loaded Customer. @JsonFilter makes its
 * JSON depend on a filter registered under that name.
 */
package afb.dao.entities;

import com.fasterxml.jackson.annotation.JsonFilter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Une commande client.
 */
@JsonFilter("jsonFilterCustomerOrder")
public class CustomerOrder {

	private Long id;
	private Long version;
	/**
	 * BigDecimal keeps the amount exact in decimals.
	 */
	private BigDecimal amount;
	private Date dateCreated;
	private int confirmationNumber;
	/**
	 * customerId holds the key, and customer is filled only when the related object is loaded. The
	 * setters do not keep the two in step.
	 */
	private Long customerId;
	private Customer customer;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getVersion() {
		return version;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public int getConfirmationNumber() {
		return confirmationNumber;
	}

	public void setConfirmationNumber(int confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
