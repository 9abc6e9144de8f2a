package afb.dao.entities;

import com.fasterxml.jackson.annotation.JsonFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Le chariot : ses articles, leur nombre, le sous-total et le total livraison comprise.
 */
@JsonFilter("jsonFilterShoppingCart")
public class ShoppingCart {

	private final List<ShoppingCartItem> items = new ArrayList<>();
	private double total;

	/**
	 * Ajoute l'article, ou ajoute sa quantité à l'article du même produit déjà présent.
	 */
	public void update(ShoppingCartItem item) {
		for (ShoppingCartItem present : items) {
			if (present.getProduct().getId().equals(item.getProduct().getId())) {
				present.setQuantity(present.getQuantity() + item.getQuantity());
				return;
			}
		}
		items.add(item);
	}

	public void clear() {
		items.clear();
		total = 0;
	}

	/**
	 * Calcule le sous-total des articles, puis le total avec le surcoût de livraison.
	 */
	public void calculateTotal(double surcharge) {
		total = BigDecimal.valueOf(getSubtotal()).add(BigDecimal.valueOf(surcharge)).doubleValue();
	}

	/**
	 * Le nombre d'articles, quantités comprises.
	 */
	public int getNumberOfItems() {
		int number = 0;
		for (ShoppingCartItem item : items) {
			number += item.getQuantity();
		}
		return number;
	}

	/**
	 * Le sous-total des articles présents, prix unitaire fois quantité.
	 */
	public double getSubtotal() {
		BigDecimal subtotal = BigDecimal.ZERO;
		for (ShoppingCartItem item : items) {
			subtotal = subtotal.add(item.getProduct().getPrice().multiply(BigDecimal.valueOf(item.getQuantity())));
		}
		return subtotal.doubleValue();
	}

	public double getTotal() {
		return total;
	}

	public List<ShoppingCartItem> getItems() {
		return items;
	}
}
