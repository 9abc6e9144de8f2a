package afb.dao.service;

import afb.dao.entities.Category;
import afb.dao.entities.Customer;
import afb.dao.entities.CustomerOrder;
import afb.dao.entities.OrderedProduct;
import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCart;

import java.util.List;

/**
 * Interface de la couche DAO de l'application Afb.
 */
public interface IDao {

	/**
	 * Détails d'une commande client
	 */
	List<OrderedProduct> getOrderDetails(long orderId);

	/**
	 * Enregistre le client, sa commande et les produits commandés du chariot
	 */
	CustomerOrder placeOrder(Customer customer, ShoppingCart cart);

	/**
	 * Liste des catégories
	 */
	List<Category> getCategories();

	/**
	 * Produits d'une catégorie
	 */
	List<Product> getProductsByCategory(long categoryId);

	/**
	 * Supprime tous les clients
	 */
	void clearCustomers();

	/**
	 * Un produit, ou null s'il n'existe pas
	 */
	Product getProductById(Long productId);
}
