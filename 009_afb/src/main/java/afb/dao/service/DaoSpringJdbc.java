/*
 * Implements IDao on Spring JDBC. Reads go through NamedParameterJdbcTemplate with aliased columns
 * that ProductMapper, OrderedProductMapper or CategoryMapper turn into entities. The read and
 * delete methods wrap any exception in a DaoException whose code names the method. placeOrder
 * writes through three SimpleJdbcInsert beans in a fixed order: customer, then order, then ordered
 * products, because each row needs the key generated for the one before it.
 */
package afb.dao.service;

import afb.dao.entities.Category;
import afb.dao.entities.Customer;
import afb.dao.entities.CustomerOrder;
import afb.dao.entities.OrderedProduct;
import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCart;
import afb.dao.entities.ShoppingCartItem;
import afb.dao.exceptions.DaoException;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Component;

@Component
public class DaoSpringJdbc implements IDao {

	/**
	 * Runs every query and delete here, binding the :name placeholders from the parameter maps.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Each insert bean is picked by qualifier name and returns the key the database generates for
	 * its row.
	 */
	@Autowired
	@Qualifier("simpleJdbcInsertCustomer")
	private SimpleJdbcInsert simpleJdbcInsertCustomer;
	@Autowired
	@Qualifier("simpleJdbcInsertCustomerOrder")
	private SimpleJdbcInsert simpleJdbcInsertCustomerOrder;

	@Autowired
	@Qualifier("simpleJdbcInsertOrderedProduct")
	private SimpleJdbcInsert simpleJdbcInsertOrderedProduct;

	/**
	 * Joins ORDERED_PRODUCTS with PRODUCTS for one order, returning an empty list if the order has
	 * no lines. The op_ and pr_ aliases must match the labels OrderedProductMapper reads, and any
	 * failure becomes code 203.
	 */
	@Override
	public List<OrderedProduct> getOrderDetails(long orderId) {
		try {
			return namedParameterJdbcTemplate
					.query("select OP.ID as op_id, OP.VERSIONING as op_version, OP.QUANTITY as op_quantity, OP.CUSTOMER_ORDER_ID as op_customerOrderId,"
							+ " PR.ID as pr_id, PR.VERSIONING as pr_version,PR.NAME as pr_name, PR.PRICE as pr_price, PR.CATEGORY_ID as pr_categoryId "
							+ "FROM ORDERED_PRODUCTS as op, PRODUCTS as pr WHERE op.PRODUCT_ID=pr.ID AND OP.CUSTOMER_ORDER_ID=:orderId",
							Collections.singletonMap("orderId", orderId), new OrderedProductMapper());
		} catch (Exception e) {
			throw new DaoException(203, e);
		}

	}

	@Override
	public CustomerOrder placeOrder(Customer customer, ShoppingCart cart) {
		// The generated key is written back onto the caller's Customer, so the order row below can
		// reference it through CUSTOMER_ID.
		Number customerId = simpleJdbcInsertCustomer.executeAndReturnKey(getMapForCustomer(customer));
		customer.setId(customerId.longValue());
		CustomerOrder order = new CustomerOrder();
		order.setCustomer(customer);
		order.setAmount(BigDecimal.valueOf(cart.getTotal()));
		Random random = new Random();
		// nextInt(999999999) gives a confirmation number from 0 to 999999998.
		int i = random.nextInt(999999999);
		order.setConfirmationNumber(i);
		order.setCustomerId(customer.getId());
		// Must run after the customer insert, since getMapForCustomerOrder reads the customerId
		// set above.
		Number customerOrderId = simpleJdbcInsertCustomerOrder.executeAndReturnKey(getMapForCustomerOrder(order));
		order.setId(customerOrderId.longValue());
		// InsertOrderedproducts
		for (ShoppingCartItem scItem : cart.getItems()) {
			OrderedProduct orderedproduct = new OrderedProduct();
			orderedproduct.setCustomerOrder(order);
			orderedproduct.setCustomerOrderId(order.getId());
			Product product = scItem.getProduct();
			orderedproduct.setProduct(product);
			orderedproduct.setProductId(product.getId());
			orderedproduct.setQuantity(scItem.getQuantity());
			Number orderedproductId = simpleJdbcInsertOrderedProduct
					.executeAndReturnKey(getMapForOrderedproduct(orderedproduct));
			orderedproduct.setId(orderedproductId.longValue());
		}
		return order;
	}

	/**
	 * Map keys are column names for SimpleJdbcInsert. ID is left out so the database generates it.
	 */
	private Map<String, ?> getMapForOrderedproduct(OrderedProduct orderedproduct) {
		Map<String, Object> map = new HashMap<>();
		map.put("QUANTITY", orderedproduct.getQuantity());
		map.put("CUSTOMER_ORDER_ID", orderedproduct.getCustomerOrderId());
		map.put("PRODUCT_ID", orderedproduct.getProductId());
		return map;
	}

	private Map<String, ?> getMapForCustomerOrder(CustomerOrder order) {
		Map<String, Object> map = new HashMap<>();
		map.put("AMOUNT", order.getAmount());
		map.put("CONFIRMATION_NUMBER", order.getConfirmationNumber());
		map.put("CUSTOMER_ID", order.getCustomerId());
		return map;
	}

	private Map<String, ?> getMapForCustomer(Customer customer) {
		Map<String, Object> map = new HashMap<>();
		map.put("NAME", customer.getName());
		map.put("EMAIL", customer.getEmail());
		map.put("PHONE", customer.getPhone());
		map.put("ADDRESS", customer.getAddress());
		map.put("CC_NUMBER", customer.getCcNumber());
		return map;
	}

	/**
	 * Lists every category without parameters, wrapping failures as code 202.
	 */
	@Override
	public List<Category> getCategories() {
		try {
			return namedParameterJdbcTemplate.query(
					"SELECT CAT.ID as cat_id, CAT.VERSIONING as cat_version, CAT.NAME as cat_name FROM CATEGORIES CAT",
					new CategoryMapper());
		} catch (Exception e) {
			throw new DaoException(202, e);
		}
	}

	/**
	 * Returns the products whose CATEGORY_ID matches, or an empty list if there are none, with
	 * failures as code 204.
	 */
	@Override
	public List<Product> getProductsByCategory(long categoryId) {
		try {
			return namedParameterJdbcTemplate.query(
					"SELECT PR.ID as pr_id, PR.VERSIONING as pr_version, PR.NAME as pr_name, PR.PRICE as pr_price, PR.DESCRIPTION as pr_description,"
							+ " PR.LAST_UPDATE as pr_lastUpdate, PR.CATEGORY_ID as pr_categoryId FROM PRODUCTS as PR WHERE PR.CATEGORY_ID=:categoryId",
					Collections.singletonMap("categoryId", categoryId), new ProductMapper());
		} catch (Exception e) {
			throw new DaoException(204, e);
		}
	}

	@Override
	public void clearCustomers() {
		try {
			// The (Map) cast makes the null argument select the update(String, Map) overload
			// rather than the one taking SqlParameterSource.
			namedParameterJdbcTemplate.update("DELETE FROM CUSTOMERS", (Map) null);
		} catch (Exception e) {
			throw new DaoException(205, e);
		}
	}

	/**
	 * Returns null when no row has this ID, otherwise the first mapped row. Failures become code
	 * 207.
	 */
	@Override
	public Product getProductById(Long productId) {
		try {
			List<Product> products = namedParameterJdbcTemplate.query(
					"SELECT PR.ID as pr_id, PR.VERSIONING as pr_version, PR.NAME as pr_name, PR.PRICE as pr_price, PR.DESCRIPTION as pr_description,"
							+ " PR.LAST_UPDATE as pr_lastUpdate, PR.CATEGORY_ID as pr_categoryId FROM PRODUCTS as PR WHERE PR.ID=:productId",
					Collections.singletonMap("productId", productId), new ProductMapper());
			if (products.size() == 0) {
				return null;
			} else {
				return products.get(0);
			}
		} catch (Exception e) {
			throw new DaoException(207, e);
		}
	}
}
