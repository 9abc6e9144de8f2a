/*
 * Runs UpdateUserCollection.main against a local MongoDB server on port 27017 loaded from
 * documents.json. It then reads back where each non-guest user was placed and the entity counts
 * kept in COLLECTION_DETAILS. A fresh server is started before each test and shut down after it,
 * so every test sees the same starting documents.
 */
package tests.zallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Updates;
import com.zallavia.UpdateUserCollection;

import de.bwaldvogel.mongo.MongoServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.mongo.MongoStandIn;

/**
 * Runs the command against the MongoDB stand-in, started as config.properties names it, with the
 * documents of documents.json: a vault allowing 2 per collection, BACKUP_1 holding 2 devices and
 * BACKUP_2 holding 1, five users without a destination and a guest.
 */
class UpdateUserCollectionTests {

	private MongoServer server;

	private MongoClient client;

	private MongoDatabase db;

	@BeforeEach
	void start() throws Exception {
		server = MongoStandIn.start(27017, "zallavia", "zallavia", "zallavia",
				Paths.get(getClass().getResource("/documents.json").toURI()).toString());
		client = new MongoClient(new ServerAddress("127.0.0.1", 27017),
				MongoCredential.createCredential("zallavia", "zallavia", "zallavia".toCharArray()),
				MongoClientOptions.builder().build());
		db = client.getDatabase("zallavia");
	}

	@AfterEach
	void stop() {
		client.close();
		server.shutdownNow();
	}

	/**
	 * Maps each collection name to the entityCount recorded for it in COLLECTION_DETAILS.
	 */
	private Map<String, Long> counts() {
		Map<String, Long> counts = new HashMap<>();
		for (Document details : db.getCollection("COLLECTION_DETAILS").find()) {
			counts.put(details.getString("collectionName"), details.getLong("entityCount"));
		}
		return counts;
	}

	/**
	 * Destinations come back in the order the query returns the users.
	 */
	private List<String> destinations() {
		List<String> destinations = new ArrayList<>();
		for (Document user : db.getCollection("USER").find(Filters.eq("guest", false))) {
			destinations.add(user.getString("syncDestinationCollection"));
		}
		return destinations;
	}

	@Test
	void givesEveryNonGuestUserACollectionBelowTheVaultLimit() {
		// Raising the limit to 10, stored as a string, lets BACKUP_1 take all five users: 2 plus 5
		// gives 7, and BACKUP_2 stays at 1.
		db.getCollection("BLUVAULT").updateOne(Filters.eq("bluVaultName", "bluvault"),
				Updates.set("componentsProperties.devAllowPerCollection", "10"));

		UpdateUserCollection.main(new String[0]);

		assertEquals(List.of("BACKUP_1", "BACKUP_1", "BACKUP_1", "BACKUP_1", "BACKUP_1"), destinations());
		assertEquals(Map.of("BACKUP_1", 7L, "BACKUP_2", 1L), counts());
		// The guest is given no destination.
		assertNull(db.getCollection("USER").find(Filters.eq("guest", true)).first().get("syncDestinationCollection"));
	}

	@Test
	void opensANewCollectionOnceAllAreFull() {
		UpdateUserCollection.main(new String[0]);

		// With the limit of 2, BACKUP_1 is already full and BACKUP_2 takes one user to reach 2.
		// The remaining four users fill BACKUP_4 and BACKUP_5 with 2 each.
		assertEquals(List.of("BACKUP_2", "BACKUP_4", "BACKUP_4", "BACKUP_5", "BACKUP_5"), destinations());
		assertEquals(Map.of("BACKUP_1", 2L, "BACKUP_2", 2L, "BACKUP_4", 2L, "BACKUP_5", 2L), counts());
	}
}
