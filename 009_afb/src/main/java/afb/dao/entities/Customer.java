/*
 * Holds a customer's contact and card details. @JsonFilter ties its JSON output to a filter
 * registered under that name, so the writer must be given that filter and it chooses which fields
 * are written.
 */
package afb.dao.entities;

import com.fasterxml.jackson.annotation.JsonFilter;

/**
 * Un client.
 */
@JsonFilter("jsonFilterCustomer")
public class Customer {

	private Long id;
	private Long version;
	private String name;
	private String email;
	private String phone;
	private String address;
	private String creditCardType;
	private String ccNumber;

	public Customer() {
	}

	/**
	 * This constructor leaves id and version null; the id can be set afterwards through setId.
	 */
	public Customer(String name, String email, String phone, String address, String creditCardType,
			String ccNumber) {
		this.name = name;
		this.email = email;
		this.phone = phone;
		this.address = address;
		this.creditCardType = creditCardType;
		this.ccNumber = ccNumber;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getCreditCardType() {
		return creditCardType;
	}

	public String getCcNumber() {
		return ccNumber;
	}
}
