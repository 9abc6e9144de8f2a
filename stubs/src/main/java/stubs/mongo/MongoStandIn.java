/*
 * Stand-in for the MongoDB server that 007_zallavia's UpdateUserCollection talks to: no MongoDB server
 * can be had on these machines. It hands the wire protocol and storage on to mongo-java-server's
 * in-memory backend and adds the SCRAM-SHA-1 login that MongoDBConfig always sends, for the one user
 * and password it is started with; every other login is refused, and no other command runs before a
 * login. It can load starting documents from a JSON file: {"COLLECTION": [documents...], ...}.
 *
 * Start: MongoStandIn <port> <database> <user> <password> [documents.json]
 */
package stubs.mongo;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;

import io.netty.channel.Channel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MongoStandIn extends MemoryBackend {

	private static final int ITERATIONS = 4096;

	/** Commands a client may send before it has logged in: the handshake and the login itself. */
	private static final Set<String> OPEN_COMMANDS = Set.of("ismaster", "hello", "buildinfo", "saslstart",
			"saslcontinue", "getnonce", "ping", "endsessions", "getlasterror");

	private final String user;

	private final byte[] salt = new byte[16];

	private final byte[] saltedPassword;

	/** Per connection: the SCRAM exchange under way, then "done" once the login succeeded. */
	private final Map<Channel, String[]> logins = new ConcurrentHashMap<>();

	private final SecureRandom random = new SecureRandom();

	public MongoStandIn(String user, String password) {
		this.user = user;
		random.nextBytes(salt);
		// MongoDB's SCRAM-SHA-1 salts the hex MD5 of "user:mongo:password", not the password itself.
		String digested = hex(digest("MD5", (user + ":mongo:" + password).getBytes(StandardCharsets.UTF_8)));
		try {
			saltedPassword = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(digested.toCharArray(), salt, ITERATIONS, 160)).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Document handleCommand(Channel channel, String database, String command, Document query) {
		String name = command.toLowerCase();
		if (name.equals("saslstart")) {
			return saslStart(channel, query);
		}
		if (name.equals("saslcontinue")) {
			return saslContinue(channel, query);
		}
		String[] login = logins.get(channel);
		if (!OPEN_COMMANDS.contains(name) && (login == null || !"done".equals(login[0]))) {
			return refusal(13, "Unauthorized", "command " + command + " requires authentication");
		}
		return super.handleCommand(channel, database, command, query);
	}

	@Override
	public void handleClose(Channel channel) {
		logins.remove(channel);
		super.handleClose(channel);
	}

	private Document saslStart(Channel channel, Document query) {
		if (!"SCRAM-SHA-1".equals(query.get("mechanism"))) {
			return refusal(18, "AuthenticationFailed", "Authentication failed.");
		}
		// client-first-message: "n,,n=user,r=clientNonce"
		String clientFirst = new String(payload(query), StandardCharsets.UTF_8);
		String clientFirstBare = clientFirst.substring(clientFirst.indexOf(",,") + 2);
		Map<String, String> fields = fields(clientFirstBare);
		if (!user.equals(fields.get("n"))) {
			return refusal(18, "AuthenticationFailed", "Authentication failed.");
		}
		byte[] nonce = new byte[18];
		random.nextBytes(nonce);
		String serverFirst = "r=" + fields.get("r") + Base64.getEncoder().encodeToString(nonce) + ",s="
				+ Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
		logins.put(channel, new String[] { clientFirstBare, serverFirst });
		return reply(false, serverFirst);
	}

	private Document saslContinue(Channel channel, Document query) {
		String[] login = logins.get(channel);
		if (login == null) {
			return refusal(18, "AuthenticationFailed", "Authentication failed.");
		}
		if ("proved".equals(login[0])) {
			// The client has checked the server's signature: the login is complete.
			login[0] = "done";
			return reply(true, "");
		}
		// client-final-message: "c=biws,r=nonce,p=clientProof"
		String clientFinal = new String(payload(query), StandardCharsets.UTF_8);
		int proofAt = clientFinal.lastIndexOf(",p=");
		String withoutProof = clientFinal.substring(0, proofAt);
		byte[] proof = Base64.getDecoder().decode(clientFinal.substring(proofAt + 3));
		String authMessage = login[0] + "," + login[1] + "," + withoutProof;
		byte[] clientKey = hmac(saltedPassword, "Client Key");
		byte[] storedKey = digest("SHA-1", clientKey);
		byte[] signature = hmac(storedKey, authMessage);
		byte[] recovered = new byte[proof.length];
		for (int i = 0; i < proof.length; i++) {
			recovered[i] = (byte) (proof[i] ^ signature[i]);
		}
		if (!fields(withoutProof).get("r").equals(fields(login[1]).get("r"))
				|| !Arrays.equals(digest("SHA-1", recovered), storedKey)) {
			logins.remove(channel);
			return refusal(18, "AuthenticationFailed", "Authentication failed.");
		}
		login[0] = "proved";
		byte[] serverSignature = hmac(hmac(saltedPassword, "Server Key"), authMessage);
		return reply(false, "v=" + Base64.getEncoder().encodeToString(serverSignature));
	}

	/**
	 * A command error reply; the connection stays open, as with a real server.
	 */
	private static Document refusal(int code, String codeName, String message) {
		Document reply = new Document("ok", 0.0);
		reply.put("errmsg", message);
		reply.put("code", code);
		reply.put("codeName", codeName);
		return reply;
	}

	private static Document reply(boolean done, String payload) {
		Document reply = new Document("conversationId", 1);
		reply.put("done", done);
		reply.put("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8)));
		reply.put("ok", 1.0);
		return reply;
	}

	private static byte[] payload(Document query) {
		Object payload = query.get("payload");
		return payload instanceof BinData ? ((BinData) payload).getData() : (byte[]) payload;
	}

	private static Map<String, String> fields(String message) {
		Map<String, String> fields = new ConcurrentHashMap<>();
		for (String field : message.split(",")) {
			int equals = field.indexOf('=');
			if (equals > 0) {
				fields.put(field.substring(0, equals), field.substring(equals + 1));
			}
		}
		return fields;
	}

	private static byte[] hmac(byte[] key, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] digest(String algorithm, byte[] bytes) {
		try {
			return MessageDigest.getInstance(algorithm).digest(bytes);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * Starts the stand-in on 127.0.0.1 and loads the documents file, if one is given, through a logged-in
	 * client. Returns the running server.
	 */
	public static MongoServer start(int port, String database, String user, String password, String documents)
			throws Exception {
		MongoServer server = new MongoServer(new MongoStandIn(user, password));
		server.bind("127.0.0.1", port);
		if (documents != null) {
			org.bson.Document collections = org.bson.Document
					.parse(new String(Files.readAllBytes(Paths.get(documents)), StandardCharsets.UTF_8));
			try (MongoClient client = new MongoClient(new ServerAddress("127.0.0.1", port),
					MongoCredential.createCredential(user, database, password.toCharArray()),
					MongoClientOptions.builder().build())) {
				MongoDatabase db = client.getDatabase(database);
				for (Map.Entry<String, Object> collection : collections.entrySet()) {
					@SuppressWarnings("unchecked")
					List<org.bson.Document> docs = (List<org.bson.Document>) collection.getValue();
					db.createCollection(collection.getKey());
					if (!docs.isEmpty()) {
						db.getCollection(collection.getKey()).insertMany(docs);
					}
				}
			}
		}
		return server;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.out.println("Syntax: MongoStandIn <port> <database> <user> <password> [documents.json]");
			return;
		}
		start(Integer.parseInt(args[0]), args[1], args[2], args[3], args.length > 4 ? args[4] : null);
		System.out.printf("MongoDB stand-in on 127.0.0.1:%s, database %s%n", args[0], args[1]);
	}
}
