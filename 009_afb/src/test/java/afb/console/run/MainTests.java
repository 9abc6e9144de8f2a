/*
 * Runs the console Main.main on scripted input, then checks its printed JSON and messages and, for
 * orders, the rows in the database through a JdbcTemplate on the context's DataSource. run feeds
 * the commands through System.in and captures System.out, restoring both afterwards. The single
 * static context is shared by all tests and closed once after them.
 */
package afb.console.run;

import static org.assertj.core.api.Assertions.assertThat;

import afb.dao.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Types commands into the console shop, on the e-magasin-ef database that the services command loads.
 */
class MainTests {

	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);

	private static final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(javax.sql.DataSource.class));

	@AfterAll
	static void close() {
		context.close();
	}

	/**
	 * Runs the shop on the given commands, each followed by the Enter that its message waits for.
	 */
	static String run(String... commands) {
		// Command 6 goes first; the cart test shows it emptying the cart, so each run starts from
		// an empty one.
		StringBuilder input = new StringBuilder("6\n\n");
		for (String command : commands) {
			input.append(command).append("\n\n");
		}
		input.append("*\n");
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Both streams use UTF-8, so accented messages such as "Commande enregistrée" match
			// the assertions; autoflush on the PrintStream pushes each println into the buffer.
			System.setIn(new ByteArrayInputStream(input.toString().getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Main.main(new String[0]);
		} finally {
			// Restoring in finally keeps a failing Main.main from leaving later tests on the
			// redirected streams.
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void listsCategoriesProductsOfOneAndOneProduct() {
		// 1 lists categories, 2 1 the products of category 1 and 3 2 product 2; the JSON must show
		// beurre but not steak among them, and no category field on products.
		String out = run("1", "2 1", "3 2");

		assertThat(out).contains("\"name\":\"laitages\"", "\"name\":\"boulangerie\"")
				.contains("\"name\":\"beurre\"").doesNotContain("\"name\":\"steak\"")
				.contains("Produit n° 2", "\"name\":\"fromage\"").doesNotContain("\"category\":");
	}

	@Test
	void buysMergesShowsAndClearsTheCart() {
		// Product 1 is bought twice, 2 then 1, and must come out as one line of 3 lait; the
		// subtotal is 3 × 1.70 + 3 × 0.95 = 7.95, and the total 10.75 adds 2.80, which stays on
		// the emptied cart after command 6.
		String out = run("4 1 2", "4 1 1", "4 6 3", "5", "6", "5");

		assertThat(out).contains("{\"items\":[{\"product\":{\"name\":\"lait\",\"price\":1.70},\"quantity\":3},"
				+ "{\"product\":{\"name\":\"baguette\",\"price\":0.95},\"quantity\":3}]")
				.contains("\"total\":10.75", "\"subtotal\":7.95", "\"numberOfItems\":6")
				.contains("{\"items\":[]", "\"total\":2.8", "\"subtotal\":0.0", "\"numberOfItems\":0");
	}

	@Test
	void placesAnOrderWithItsTotalThenClearsTheCustomers() {
		// Command 8 first clears the orders, so queryForObject finds exactly the one row it needs.
		// The address has no spaces because spaces separate placeOrder's five parameters. The
		// amount 6.2 is 2 × 1.70 plus 2.80.
		String out = run("8", "4 1 2", "7 Jean 12_rue_Verte jean@x.fr 0600000000 4970100000000000");

		assertThat(out).contains("Commande enregistrée", "\"amount\":6.2", "\"name\":\"Jean\"", "\"address\":\"12_rue_Verte\"")
				.doesNotContain("\"version\"", "dateCreated");
		assertThat(jdbc.queryForObject("SELECT AMOUNT FROM CUSTOMERS_ORDERS", Double.class)).isEqualTo(6.2);
		assertThat(jdbc.queryForObject("SELECT QUANTITY FROM ORDERED_PRODUCTS", Integer.class)).isEqualTo(2);

		// A second run with only 8 must leave both order tables empty.
		assertThat(run("8")).contains("Tables vidées");
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM CUSTOMERS_ORDERS", Integer.class)).isZero();
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ORDERED_PRODUCTS", Integer.class)).isZero();
	}

	@Test
	void refusesBadCommandsAndArguments() {
		// Each command breaks one rule and must yield its own message, and none may add a product
		// to the cart.
		String out = run("foo", "1 x", "2", "3 -4", "3 abc", "4 99 1", "4 1 0", "7 Jean", "8 x");

		assertThat(out).contains("Commande [foo] non reconnue...")
				.contains("La commande [getCategories] n'admet aucun paramètre")
				.contains("La commande [getProductsByCategory] categoryId nécessite un et un seul paramètre")
				.contains("le paramètre productId doit être entier et >0")
				.contains("le produit n° 99 n'existe pas")
				.contains("le paramètre quantity doit être entier et >0")
				.contains("La commande [placeOrder] attend 5 paramètres exactement")
				.contains("La commande [clearCustomers] n'admet aucun paramètre")
				.doesNotContain("Produit mis en chariot");

		PrintStream out0 = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			// With an argument, Main.main must print only the syntax line; only System.out is
			// redirected here.
			Main.main(new String[] { "x" });
		} finally {
			System.setOut(out0);
		}
		assertThat(printed.toString(StandardCharsets.UTF_8)).isEqualTo("Syntaxe : prog" + System.lineSeparator());
	}
}
