/*
 * Stand-in for the face-recognition server that 006_face's controllers call, and for its login
 * service: that server drives cameras and cannot be had here. One small HTTP server, listening on
 * 127.0.0.1 at 8089, 10081 and 8012, answers each path the controllers call:
 * - groups and personnels: keeps those it is given (add, list with paging, update, delete), and
 *   refuses a personnel whose photo is empty;
 * - pass, flow and alarm records: serves them from the JSON file it is started with
 *   ({"pass_records": [...], "flow_records": [...], "alarm_records": [...]}), filtered by the
 *   parameters the controllers send;
 * - login (/environment/my/login): checks the account it is started with.
 * Every answer is {"code": 0 or 1, "msg": ..., "data": ...}; lists are {"total": n, "list": [...]}.
 *
 * Start: FaceServerStandIn <records.json> <account> <password>
 */
package stubs.face;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class FaceServerStandIn {

	private static final int[] PORTS = { 8089, 10081, 8012 };

	private final ObjectMapper json = new ObjectMapper();

	private final Map<String, List<Map<String, Object>>> records;

	private final Map<Integer, Map<String, Object>> groups = Collections.synchronizedMap(new TreeMap<>());

	private final Map<Integer, Map<String, Object>> personnels = Collections.synchronizedMap(new TreeMap<>());

	private final AtomicInteger nextId = new AtomicInteger(1);

	private final String account;

	private final String password;

	private final List<HttpServer> servers = new ArrayList<>();

	private FaceServerStandIn(String recordsFile, String account, String password) throws IOException {
		this.records = json.readValue(new File(recordsFile), new TypeReference<Map<String, List<Map<String, Object>>>>() {
		});
		this.account = account;
		this.password = password;
	}

	public static FaceServerStandIn start(String recordsFile, String account, String password) throws IOException {
		FaceServerStandIn standIn = new FaceServerStandIn(recordsFile, account, password);
		for (int port : PORTS) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", standIn::handle);
			server.start();
			standIn.servers.add(server);
		}
		return standIn;
	}

	public void stop() {
		servers.forEach(server -> server.stop(0));
	}

	private void handle(HttpExchange exchange) throws IOException {
		Object reply;
		try {
			reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange);
		} catch (RuntimeException e) {
			reply = answer(1, String.valueOf(e.getMessage()), null);
		}
		byte[] body = json.writeValueAsBytes(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object route(String method, String path, HttpExchange exchange) throws IOException {
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		String[] parts = path.split("/");
		String last = parts[parts.length - 1];
		switch (method + " " + path.replaceAll("/\\d+$", "/{id}")) {
		case "GET /api/pass_records":
			return answer(0, "success", page(filter("pass_records", query, "camera_id"), query));
		case "GET /api/flow/record":
			return answer(0, "success", page(filter("flow_records", query, "task_id", "date", "people_id"), query));
		case "GET /api/flow/record/list":
			return answer(0, "success", page(filter("flow_records", query, "task_id", "date"), query));
		case "GET /api/flow/statistic": {
			List<Map<String, Object>> flows = filter("flow_records", query, "task_id", "date");
			Map<String, Object> statistic = new LinkedHashMap<>();
			statistic.put("total", flows.size());
			statistic.put("people", new HashSet<>(flows.stream().map(f -> f.get("people_id")).collect(Collectors.toList())).size());
			return answer(0, "success", statistic);
		}
		case "GET /api/alarm_records":
			return answer(0, "success", page(alarms(query), query));
		case "POST /api/fr/groups":
			return answer(0, "success", add(groups, form(body(exchange)), "name"));
		case "GET /api/fr/groups":
			return answer(0, "success", page(new ArrayList<>(groups.values()), query));
		case "PUT /api/groups/{id}": {
			Map<String, Object> group = find(groups, last, "group");
			Map<String, String> fields = form(body(exchange));
			group.put("name", fields.get("name"));
			group.put("mark", fields.get("mark"));
			return answer(0, "success", group);
		}
		case "DELETE /api/groups/{id}":
			return answer(0, "success", remove(groups, last, "group"));
		case "POST /api/fr/personnels": {
			Map<String, String> fields = multipart(exchange);
			if ("0".equals(fields.get("photo_size"))) {
				return answer(1, "no face in photo", null);
			}
			return answer(0, "success", add(personnels, fields, "name", "idcard", "group_id", "photo", "photo_size"));
		}
		case "GET /api/fr/personnels":
			return answer(0, "success", page(matching(new ArrayList<>(personnels.values()), query, "group_id"), query));
		case "DELETE /api/fr/personnels/{id}":
			return answer(0, "success", remove(personnels, last, "personnel"));
		case "POST /environment/my/login": {
			Map<String, String> login = form(body(exchange));
			if (account.equals(login.get("accountName")) && password.equals(login.get("password"))) {
				Map<String, Object> reply = answer(0, "success", null);
				reply.put("userName", account);
				return reply;
			}
			return answer(1, "wrong account or password", null);
		}
		default:
			return answer(1, "no such path: " + method + " " + path, null);
		}
	}

	private static Map<String, Object> answer(int code, String msg, Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("data", data);
		return answer;
	}

	/**
	 * A parameter that is missing or empty filters nothing.
	 */
	private static boolean given(String value) {
		return value != null && !value.isEmpty();
	}

	private List<Map<String, Object>> filter(String kind, Map<String, String> query, String... keys) {
		return matching(records.getOrDefault(kind, Collections.emptyList()), query, keys);
	}

	private static List<Map<String, Object>> matching(List<Map<String, Object>> all, Map<String, String> query, String... keys) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> record : all) {
			boolean match = true;
			for (String key : keys) {
				match &= !given(query.get(key)) || query.get(key).equals(String.valueOf(record.get(key)));
			}
			if (match) {
				found.add(record);
			}
		}
		return found;
	}

	private List<Map<String, Object>> alarms(Map<String, String> query) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> alarm : filter("alarm_records", query, "group_id", "camera_id")) {
			long time = ((Number) alarm.get("time")).longValue();
			String keyword = query.get("keyword");
			if ((!given(query.get("begin_time")) || time >= Long.parseLong(query.get("begin_time")))
					&& (!given(query.get("end_time")) || time <= Long.parseLong(query.get("end_time")))
					&& (!given(keyword) || String.valueOf(alarm.get("name")).contains(keyword))) {
				found.add(alarm);
			}
		}
		return found;
	}

	/**
	 * start_page counts from 1; without start_page and page_count the whole list is one page.
	 */
	private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> query) {
		List<Map<String, Object>> list = all;
		if (given(query.get("start_page")) && given(query.get("page_count"))) {
			int size = Integer.parseInt(query.get("page_count"));
			int from = Math.min(all.size(), (Integer.parseInt(query.get("start_page")) - 1) * size);
			list = all.subList(from, Math.min(all.size(), from + size));
		}
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("total", all.size());
		page.put("list", list);
		return page;
	}

	private Map<String, Object> add(Map<Integer, Map<String, Object>> store, Map<String, String> fields, String... keys) {
		Map<String, Object> item = new LinkedHashMap<>();
		int id = nextId.getAndIncrement();
		item.put("id", id);
		for (String key : keys) {
			item.put(key, fields.get(key));
		}
		store.put(id, item);
		return item;
	}

	private static Map<String, Object> find(Map<Integer, Map<String, Object>> store, String id, String what) {
		Map<String, Object> item = store.get(Integer.valueOf(id));
		if (item == null) {
			throw new IllegalArgumentException("no " + what + " " + id);
		}
		return item;
	}

	private static Map<String, Object> remove(Map<Integer, Map<String, Object>> store, String id, String what) {
		Map<String, Object> item = find(store, id, what);
		store.remove(Integer.valueOf(id));
		return item;
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new LinkedHashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/**
	 * The fields of a multipart/form-data body; a file part gives its file name, and its size as
	 * name + "_size".
	 */
	private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		// ISO-8859-1 keeps one char per byte, so file bytes survive the split.
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<>();
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			if (headersEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headersEnd);
			String content = part.substring(headersEnd + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=\"")) {
				fields.put(name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
				fields.put(name + "_size", String.valueOf(content.length()));
			} else {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.out.println("Syntax: FaceServerStandIn <records.json> <account> <password>");
			return;
		}
		start(args[0], args[1], args[2]);
		System.out.println("Face server stand-in on 127.0.0.1 ports 8089, 10081 and 8012");
	}
}
