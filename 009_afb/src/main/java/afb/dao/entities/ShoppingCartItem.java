package afb.dao.entities;

/**
 * Un article du chariot : un produit et sa quantité.
 */
public class ShoppingCartItem {

	private final Product product;
	private int quantity;

	public ShoppingCartItem(Product product, int quantity) {
		this.product = product;
		this.quantity = quantity;
	}

	public Product getProduct() {
		return product;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
