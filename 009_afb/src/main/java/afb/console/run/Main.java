package afb.console.run;

import afb.dao.config.AppConfig;
import afb.dao.entities.Customer;
import afb.dao.entities.CustomerOrder;
import afb.dao.entities.Product;
import afb.dao.entities.ShoppingCart;
import afb.dao.entities.ShoppingCartItem;
import afb.dao.service.IDao;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.FilterProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Main {

	/**
	 * Objet implémentant l'interface donnant accés à la couche DAO de l'application
	 */
	private static IDao dao;
	/**
	 * Le chariot
	 */
	private static ShoppingCart cart = new ShoppingCart();
	/**
	 * Filtre Jackson pour la sérialisation en Json de Product omettant la catégorie
	 */
	private static FilterProvider filterShortProduct;
	/**
	 * Filtre Jackson pour la sérialisation en Json du chariot
	 */
	private static FilterProvider filterShoppingCart;
	/**
	 * Filtre Jackson pour la sérialisation en Json de CustomerOrder
	 */
	private static FilterProvider filterCustomerOrder;
	/**
	 * Surcharge de livraison
	 */
	private static final double DELIVERY_SURCHARGE = 2.8;
	

	/**
	 * Initialisation du contexte d'application Spring puis boucle lecture/éxecution d'instructions en console
	 * 
	 * @param args : rien 
	 */
	public static void main(String[] args) {
		
		final String syntaxe = "prog";

		// Any command-line argument makes the program print the expected syntax and stop, because
		// it takes no arguments.
		if (args.length != 0) {
			System.out.printf("Syntaxe : %s%n", syntaxe);
			return;
		}
		
		// Initialisation du contexte d'application Spring ; il reste ouvert pour la couche DAO et se
		// ferme à l'arrêt de la JVM
		try {
			AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class);
			ctx.registerShutdownHook();
			// Initialiser la couche DAO 
			dao = ctx.getBean(IDao.class);		
			//  Beans de type FilterProvider pour la sérialisation Jackson
			filterShortProduct = ctx.getBean("filterShortProduct", FilterProvider.class);
			// These names must match the @Bean names declared in afb.dao.config.AppConfig. If a
			// name is missing, getBean throws, and the catch below prints the cause chain and ends
			// the program.
			filterShoppingCart = ctx.getBean("filterShoppingCart", FilterProvider.class);
			filterCustomerOrder = ctx.getBean("filterCustomerOrder", FilterProvider.class);
		} catch (Exception e) {
			System.out.println(
					"Les erreurs suivantes se sont produites lors de l'initialisation du contexte Spring -------");	
			// print adds no line break, so the entries of the cause chain appear on one line
			// unless a message ends with a line break.
			for (String erreur : getErreursForThrowable(e)) {
				System.out.print(erreur);
			}
			return;	
		}
		
		// Menu console et boucle 'traitement des choix'
		final String commandes = "\nCommandes (* pour arrêter) :\n" 
							   + "1 : (getCategories)\n" 
							   + "2 : (getProductsByCategory) categoryId\n"
							   + "3 : (getProductById) productId\n" 
							   + "4 : (buy) productId quantity\n" 
							   + "5 : (showCart)\n" 
							   + "6 : (clearCart)\n" 
							   + "7 : (placeOrder) name address email phone ccNumber\n"
							   + "8 : (clearCustomers)\n";
		
		String commande ; // Une commande utilisateur
		// One Scanner on System.in serves both the loop and log, which reads the Enter after each
		// command. Closing this Scanner also closes System.in.
		try (Scanner scanner = new Scanner(System.in);) {
			System.out.println(commandes);
			commande = scanner.nextLine().trim();

		// Only "*" ends the loop, and the comparison is case-sensitive. The input is trimmed
		// first, so " * " also stops it. At end of input nextLine throws, and that exception
		// leaves main.
		while (! commande.equals("*")) {
			if (commande.length() == 0) {
				System.out.println("Tapez une commande ...");
			}
			else {
				// On transforme la commande en tableau de chaines
				String[] elements = commande.split("\\s+") ;
				// On ne tient pas compte d'une éventuelle commande vide
				if (elements.length != 0) {

				// On aiguille en fonction du premier élément de la commande
				try {
					// checker si la commande a été reconnue
					Boolean choixValide = false;

					// Autres choix possibles
					if (elements[0].equals("1")) {
						// Each handler checks its own argument count and reports a wrong count
						// through log, so the DAO is never called with a bad count.
						getCategories(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("2")) {
						getProductsByCategory(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("3")) {
						getProductById(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("4")) {
						buy(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("5")) {
						showCart(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("6")) {
						clearCart(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("7")) {
						placeOrder(elements, scanner);
						choixValide = true;
					}
					
					if (elements[0].equals("8")) {
						clearCustomers(elements, scanner);
						choixValide = true;
					}
					// On avertit si la commande n'a pas été reconnue
					if (!choixValide) {
						// An unknown command is reported without waiting for Enter, unlike the
						// messages from the handlers.
						System.out.println(String.format("Commande [%s] non reconnue...", elements[0]));
					}	
				}
				// Erreurs possibles dans l'exécution du traitement
				catch (Exception e) {
					// The list prints through its toString, for example
					// "[java.lang.IllegalStateException : x, java.sql.SQLException : y]". Any
					// exception thrown by a handler ends up here, and the loop continues.
					System.out.printf("Les erreurs suivantes se sont produites : %s%n",
							getErreursForThrowable(e));
				}
				}

			}
			// On repropose le choix
			System.out.println(commandes);
			commande = scanner.nextLine().trim();
		}
		}
	}
	
	/**
	 * Traitement de la commande [getProductById] productId
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 * @throws JsonProcessingException
	 */
	private static void getProductById(String[] elements, Scanner scanner) throws JsonProcessingException {
		// The input was split on whitespace, so "3 12" gives two elements and "3" alone gives one.
		if (elements.length != 2) {
			log("La commande [getProductById] productId nécessite un et un seul paramètre", scanner);
			return;
		}
		
		// productId doit être >0
		boolean error = true;
		// productId
		long productId = 0;
		try {
			// parseInt accepts an optional sign, so "+7" gives 7. Values outside the int range
			// throw and are refused, even though productId is a long.
			productId = Integer.parseInt(elements[1]);
			error = productId <= 0;
		} catch (NumberFormatException e) {
		}
		
		if (error) {
			log("le paramètre productId doit être entier et >0", scanner);
			return;
		}
		
		// The writer uses filterShortProduct so that the "jsonFilterProduct" filter id resolves
		// and the category is left out.
		String message = String.format("Produit n° %s%n%s%n", productId,
				new ObjectMapper().writer(filterShortProduct).writeValueAsString(dao.getProductById(productId)));
		log(message, scanner);
	}
	
	/**
	 * Traitement de la commande  [clearCustomers] 
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 */
	private static void clearCustomers(String[] elements, Scanner scanner) {
		if (elements.length != 1) {
			log("La commande [clearCustomers] n'admet aucun paramètre", scanner);
			return;
		}
		dao.clearCustomers();
		log("Tables vidées", scanner);
	}
	
	/**
	 * Affichage message d'information
	 *  
	 * @param message message à propager
	 * @param scanner saisisseur
	 */
	private static void log(String message, Scanner scanner) {
		// Every handler ends here: the message is shown, then one line is read and discarded so
		// the menu does not push the message off screen.
		System.out.printf("%s%nTapez [entrée] pour continuer...",  message);
		scanner.nextLine();		
	}
	
	/**
	 * Traitement de la commande [placeOrder] name address email phone ccNumber
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 * @throws JsonProcessingException
	 */
	private static void placeOrder(String[] elements, Scanner scanner) throws JsonProcessingException {
		final int NB_PARAMETRES = 5;
		
		if (elements.length != (NB_PARAMETRES + 1)) {
			log("La commande [placeOrder] attend 5 paramètres exactement : "
					+ "name address email phone ccNumber", scanner);
			return;
		}
		// The tokens arrive as name address email phone ccNumber. They are passed in index order
		// 1, 3, 4, 2, then an empty string, then 5, so any change to the menu syntax means
		// changing these indices. Because the input is split on whitespace, no field may contain a
		// space: a space would change the token count, and the check above would refuse the
		// command.
		Customer customer = new Customer(elements[1], elements[3], elements[4], elements[2], "", elements[5]); // NB creditCardType n'est pas renseigné car
																			// considéré absent de l'IHM
		// The amount stored is the cart's total, so it is computed first, surcharge included.
		cart.calculateTotal(DELIVERY_SURCHARGE);
		CustomerOrder order = dao.placeOrder(customer, cart);
		String message = String.format("Commande enregistrée : %s%n",
				new ObjectMapper().writer(filterCustomerOrder).writeValueAsString(order));
		log(message, scanner);
	}
	
	
	/**
	 * Traitement de la commande [clearCart]
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 */
	private static void clearCart(String[] elements, Scanner scanner) {
		if (elements.length != 1) {
			log("La commande [clearCart] n'admet aucun paramètre", scanner);
			return;
		}
		cart.clear();
		log("Le chariot a été vidé", scanner);
	}
	
	/**
	 * Traitement de la commande [showCart] 
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 * @throws JsonProcessingException
	 */
	private static void showCart(String[] elements, Scanner scanner) throws JsonProcessingException {
		if (elements.length != 1) {
			log("La commande [showCart] n'admet aucun paramètre", scanner);
			return;
		}
		// The total is recomputed with the 2.8 surcharge just before serializing, so the output
		// reflects any items added or cleared since the last call.
		cart.calculateTotal(DELIVERY_SURCHARGE);
		String message = String.format("Contenu du chariot : %n%s",
				new ObjectMapper().writer(filterShoppingCart).writeValueAsString(cart));
		log(message, scanner);
	}
	
	/**
	 * Traitement de la commande [buy] productId quantity
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 */
	private static void buy(String[] elements, Scanner scanner) {
		if (elements.length != 3) {
			log("La commande [buy] productId quantity attend deux paramètres exactement", scanner);
			return;
		}
		// productId doit être >0
		boolean error = true;
		// productId
		long productId = 0;
		try {
			// Same parsing rule as in getProductById: "0", "-3", "abc" and values outside the int
			// range are all refused.
			productId = Integer.parseInt(elements[1]);
			error = productId <= 0;
		} catch (NumberFormatException e) {
		}
		if (error) {
			log("le paramètre productId doit être entier et >0", scanner);
			return;
		}
		
		// quantity doit être >0
		error = true;
		// quantity
		int quantity = 0;
		try {
			quantity = Integer.parseInt(elements[2]);
			error = quantity <= 0;
		} catch (NumberFormatException e) {
		}
		if (error) {
			log("le paramètre quantity doit être entier et >0", scanner);
			return;
		}
		
		// le produit doit exister
		Product product = dao.getProductById(productId);
		// The product is looked up before the cart is touched, so an unknown id leaves the cart
		// unchanged.
		if (product == null) {
			log(String.format("le produit n° %s n'existe pas", productId), scanner);
			return;
		}
		
		// ajout au chariot
		cart.update(new ShoppingCartItem(product, quantity));
		log("Produit mis en chariot", scanner);
	}
	
	/**
	 *  Traitement de la commande [getProductsByCategory] categoryId 
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 * @throws JsonProcessingException
	 */
	private static void getProductsByCategory(String[] elements, Scanner scanner) throws JsonProcessingException {
		if (elements.length != 2) {
			log("La commande [getProductsByCategory] categoryId nécessite un et un seul paramètre", scanner);
			return;
		}
		
		// categoryId doit être >0
		boolean error = true;
		// categoryId
		int categoryId = 0;
		try {
			categoryId = Integer.parseInt(elements[1]);
			error = categoryId <= 0;
		} catch (NumberFormatException e) {
		}
		if (error) {
			log("le paramètre categoryId doit être entier et >0", scanner);
			return;
		}
		
		String message = String.format("Liste des produits%n%s%n",
				new ObjectMapper().writer(filterShortProduct)
						.writeValueAsString(dao.getProductsByCategory(categoryId)));
		log(message, scanner);
	}
	
	

	/**
	 * Traitement de la commande [getCategories]
	 * 
	 * @param elements commande tapée découpée en blocs
	 * @param scanner saisisseur
	 * @throws JsonProcessingException
	 */
	private static void getCategories(String[] elements, Scanner scanner) throws JsonProcessingException {
		if (elements.length != 1) {
			log("La commande [getCategories] n'admet aucun paramètre", scanner);
			return;
		}
		
		String message = String.format("Liste des catégories%n%s%n",
				new ObjectMapper().writer().writeValueAsString(dao.getCategories()));
		log(message, scanner);	
	}
	
	/**
	 * Extraction de la trace complète d'une exception
	 * Parcours de la chaîne des causes
	 * 
	 * @param th exception
	 * @return trace sous la forme [classname : message] pour un tableau (exception initiale
	 *         en première position)
	 */
	private static List<String> getErreursForThrowable(Throwable th) {
		List<String> erreurs = new ArrayList<>();

		Throwable cause = th;
		// Walks getCause until it returns null, adding one entry per level with the outermost
		// exception first. A null message becomes an empty string, so an entry never shows "null"
		// as its message.
		while (cause != null) {
			String message = cause.getMessage();
			if (message == null) {
				message = "";
			}
			
			erreurs.add(String.format("%s : %s", cause.getClass().getName(), message.trim()));
			cause = cause.getCause();
		}

		return erreurs;
	}
}
