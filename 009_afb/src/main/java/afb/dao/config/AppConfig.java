package afb.dao.config;

import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * <p>
 * Configuration Spring de l'application.
 * </p>
 * 
 * 
 *
 */
@Configuration
@ComponentScan("afb.dao.service")
public class AppConfig {
	/**
	 * URL de connexion
	 */
	public final static String URL 	= "jdbc:mysql://localhost:3306/e-magasin-ef";
	/**
	 * nom d'utilisateur de connexion (réglage afb.db.user, root par défaut)
	 */
	public final static String USER = System.getProperty("afb.db.user", "root");
	/**
	 * mot de passe de connexion (réglage afb.db.password, vide par défaut)
	 */
	public final static String PASSWD = System.getProperty("afb.db.password", "");
	/**
	 * clef d'enregistrement du driver
	 */
	public final static String DRIVER_CLASSNAME = "com.mysql.jdbc.Driver";

	/**
	 * Requêtes
	 */
	/**
	 * Détails d'une commande client
	 */
	static public final String GET_ORDER_DETAILS = "select "
			+ "OP.ID as op_id, " 
			+ "OP.VERSIONING as op_version, " 
			+ "OP.QUANTITY as op_quantity, "
			+ "OP.CUSTOMER_ORDER_ID as op_customerOrderId, " 
			+ "PR.ID as pr_id, " 
			+ "PR.VERSIONING as pr_version,"
			+ "PR.NAME as pr_name, " 
			+ "PR.PRICE as pr_price, " 				
			+ "PR.CATEGORY_ID as pr_categoryId "
			+ "FROM ORDERED_PRODUCTS as op, PRODUCTS as pr "
			+ "WHERE op.PRODUCT_ID=pr.ID AND OP.CUSTOMER_ORDER_ID=:orderId";

	/**
	 * Informations d'une liste de produits d'une catégorie
	 */
	static public final String GET_PRODUCTS_BY_CATEGORY = "SELECT "
			+ "PR.ID as pr_id, " 
			+ "PR.VERSIONING as pr_version, " 
			+ "PR.NAME as pr_name,"
			+ " PR.PRICE as pr_price, " 
			+ "PR.DESCRIPTION as pr_description, " 
			+ "PR.LAST_UPDATE as pr_lastUpdate, " 					
			+ "PR.CATEGORY_ID as pr_categoryId "
			+ "FROM PRODUCTS as PR " 
			+ "WHERE PR.CATEGORY_ID=:categoryId";
	
	/**
	 * Liste des catégories
	 */
	static public final String GET_CATEGORIES = "SELECT " 
			+ "CAT.ID as cat_id, " 
			+ "CAT.VERSIONING as cat_version, "
			+ "CAT.NAME " + "as cat_name " 									
			+ "FROM CATEGORIES " + "CAT";

	/**
	 * Deletes every row of CUSTOMERS and takes no parameters.
	 */
	static public final String CLEAR_CUSTOMERS = "DELETE FROM CUSTOMERS";

	/**
	 * Informations d'un produit
	 */
	static public final String GET_PRODUCT_BY_ID = "SELECT "
			+ "PR.ID as pr_id, " 
			+ "PR.VERSIONING as pr_version, " 
			+ "PR.NAME as pr_name, "
			+ "PR.PRICE as pr_price, " 
			+ "PR.DESCRIPTION as pr_description, " 
			+ "PR.LAST_UPDATE as pr_lastUpdate, "							
			+ "PR.CATEGORY_ID as pr_categoryId " 
			+ "FROM PRODUCTS as PR " 
			+ "WHERE PR.ID=:productId";

	
	
	/**
	 * Datasource Spring
	 * 
	 * @return DataSource
	 */
	@Bean
	public DataSource dataSource() {
		// This is the Tomcat JDBC pool class, so the setters below configure the pool as well as
		// the connection.
		DataSource dataSource = new DataSource();
		dataSource.setDriverClassName(DRIVER_CLASSNAME);
		dataSource.setUsername(USER);
		dataSource.setPassword(PASSWD);
		dataSource.setUrl(URL);
		// The pool opens one connection when it starts.
		dataSource.setInitialSize(1);
		return dataSource;
	}
	
	/**
	 * Gestion des transactions Spring
	 * 
	 * @param dataSource datasource global Spring
	 * @return  PlatformTransactionManager
	 */
	@Bean
	public PlatformTransactionManager transactionManager(DataSource dataSource) {
		// Transactions only cover work done through this same DataSource bean, which is also given
		// to the template and to the inserts.
		return new DataSourceTransactionManager(dataSource);
	}
	
	/**
	 * Accès aux requêtes SQL
	 * 
	 * @param dataSource datasource
	 * @return NamedParameterJdbcTemplate
	 */
	@Bean
	public NamedParameterJdbcTemplate namedParameterJdbcTemplate(DataSource dataSource) {
		return new NamedParameterJdbcTemplate(dataSource);
	}
	
	/**
	 * Gestion fine de la sérialisation en Json : on ne fait pas apparaître la catégorie d'un produit pour
	 * limiter le volume de données transmises
	 * 
	 * @return FilterProvider Bean configurant l'exclusion de l'attribut [category] du rendu Json
	 */
	@Bean(name="filterShortProduct")
	FilterProvider filterShortProduct() {
		// The filter id must equal the id named by the serialized class. SimpleFilterProvider
		// throws by default when the id it is asked for is not registered, so serialization fails.
		return new SimpleFilterProvider()
				.addFilter("jsonFilterProduct", SimpleBeanPropertyFilter.serializeAllExcept("category"));
	}

	/**
	 * Gestion fine de la sérialisation en Json : on ne fait pas apparaître la catégorie d'un produit pour
	 * limiter le volume de données transmises
	 * 
	 * @return FilterProvider Bean configurant l'exclusion de l'attribut [customerOrder] du rendu Json
	 */
	@Bean(name="filterShortOrderedProduct")
	FilterProvider filterShortOrderedProduct() {
		// This provider registers two ids: ordered products lose customerOrder, and the products
		// inside them lose category, description and lastUpdate.
		return new SimpleFilterProvider()
				.addFilter("jsonFilterOrderedProduct", SimpleBeanPropertyFilter.serializeAllExcept("customerOrder"))
				.addFilter("jsonFilterProduct", SimpleBeanPropertyFilter.serializeAllExcept("category", "description",
						"lastUpdate"));
	}
	
	/**
	 * Gestion fine de la sérialisation en Json
	 *   - attributs version et dateCreated de la commande non affichés
	 *   - on ne fait pas apparaître la version d'un Customer
	 * @return FilterProvider Bean configurant l'exclusion des attributs version et dateCreated du rendu Json
	 */
	@Bean(name="filterCustomerOrder")
	FilterProvider filterCustomerOrder() {
		// Both the order id and the customer id are registered, so an order written with this
		// provider shows neither its version and dateCreated nor the customer's version.
		return new SimpleFilterProvider()
				.addFilter("jsonFilterCustomerOrder", SimpleBeanPropertyFilter.serializeAllExcept("version", "dateCreated"))
				.addFilter("jsonFilterCustomer", SimpleBeanPropertyFilter.serializeAllExcept("version"));	
	}

	/**
	 * Gestion fine de la sérialisation en Json du chariot
	 *   - seuls le nom et le prix des produits sont affichés
	 * @return FilterProvider Bean limitant le rendu Json d'un produit aux attributs name et price
	 */
	@Bean(name="filterShoppingCart")
	FilterProvider filterShoppingCart() {
		// serializeAllExcept() with no names keeps every property; it is registered so that the
		// "jsonFilterShoppingCart" id resolves. Products are cut down to name and price only.
		return new SimpleFilterProvider()
				.addFilter("jsonFilterShoppingCart", SimpleBeanPropertyFilter.serializeAllExcept())
				.addFilter("jsonFilterProduct", SimpleBeanPropertyFilter.filterOutAllExcept( "name",
						"price"));
	}
	
	/**
	 * Gestion de l'écriture des données de commandes produit
	 * 
	 * @param dataSource datasource
	 * @return SimpleJdbcInsert
	 */
	@Bean(name="simpleJdbcInsertOrderedProduct")
	public SimpleJdbcInsert simpleJdbcInsertOrderedProduct(DataSource dataSource) {
		// usingColumns limits the insert to these columns, and any other key in the parameters is
		// ignored. ID is left to the database and comes back as the generated key.
		return new SimpleJdbcInsert(dataSource).withTableName("ORDERED_PRODUCTS").usingGeneratedKeyColumns("ID")
				.usingColumns("PRODUCT_ID", "QUANTITY", "CUSTOMER_ORDER_ID");
	}
	
	/**
	 * Gestion de l'écriture des données de commandes client
	 * 
	 * @param dataSource datasource
	 * @return SimpleJdbcInsert
	 */
	@Bean(name="simpleJdbcInsertCustomerOrder")
	public SimpleJdbcInsert simpleJdbcInsertCustomerOrder(DataSource dataSource) {
		// Same pattern for orders: AMOUNT, CONFIRMATION_NUMBER and CUSTOMER_ID are written, and ID
		// is generated.
		return new SimpleJdbcInsert(dataSource).withTableName("CUSTOMERS_ORDERS").usingGeneratedKeyColumns("ID")
				.usingColumns("AMOUNT", "CONFIRMATION_NUMBER", "CUSTOMER_ID");
	}

	/**
	 * Gestion de l'écriture des coordonnées client
	 * 
	 * @param dataSource datasource
	 * @return SimpleJdbcInsert
	 */
	@Bean(name="simpleJdbcInsertCustomer")
	public SimpleJdbcInsert simpleJdbcInsertCustomer(DataSource dataSource) {
		// Only these five customer columns are written, and ID is generated.
		return new SimpleJdbcInsert(dataSource).withTableName("CUSTOMERS").usingGeneratedKeyColumns("ID")
				.usingColumns("NAME", "EMAIL", "PHONE", "ADDRESS", "CC_NUMBER");
	}
}
