package afb.ui.swing;

import afb.dao.entities.Customer;
import afb.dao.entities.CustomerOrder;
import afb.dao.entities.ShoppingCart;

import org.springframework.stereotype.Component;

/**
 * Les données partagées par les vues : le panier en cours et la dernière commande passée.
 */
@Component
public class Session {

	private final ShoppingCart cart = new ShoppingCart();

	/**
	 * Copie du panier commandé, gardée pour la confirmation une fois le panier vidé.
	 */
	private ShoppingCart clonedCart = new ShoppingCart();

	private CustomerOrder customerOrder;

	private Customer customer;

	public ShoppingCart getCart() {
		return cart;
	}

	public ShoppingCart getClonedCart() {
		return clonedCart;
	}

	public void setClonedCart(ShoppingCart clonedCart) {
		this.clonedCart = clonedCart;
	}

	public CustomerOrder getCustomerOrder() {
		return customerOrder;
	}

	public void setCustomerOrder(CustomerOrder customerOrder) {
		this.customerOrder = customerOrder;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
