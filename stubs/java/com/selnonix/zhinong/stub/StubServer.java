package com.selnonix.zhinong.stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's REST server (https://&lt;host&gt;/api/v1/...) and its object store (/oss/&lt;key&gt;),
 * for tests and for running the app without the real back end. A JDK HttpsServer on the loopback
 * address, everything in memory, the catalogue read from stubs/data/catalogue.json.
 * <p>
 * This file: start/stop, data model, request plumbing, accounts (tokens, sign-up, SMS codes,
 * password reset, profile, avatar, qualification), feedback, app version and the object store.
 * CatalogueApi serves families/species/strains and the search; QuestionsApi the questions,
 * answers, comments, votes and favourites.
 * <p>
 * Tests: {@code StubServer.start()}, {@code reset()}, {@code addUser}, {@code tokenOf}, {@code smsCode},
 * {@code object}, {@code addSpecies}. Alone: {@code main(port)} (default 8443).
 */
public class StubServer {

	static final String PASSWORD = "zhinong";
	/** The version app_version/latest reports, "code:name" (the manifest's own: no update offered). */
	static final String LATEST_VERSION = "1:1.0";

	private static StubServer instance;

	final int port;
	private final HttpsServer server;
	private final SecureRandom random = new SecureRandom();
	final CatalogueApi catalogue = new CatalogueApi(this);
	final QuestionsApi questions = new QuestionsApi(this);

	// Data, guarded by this.
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Family> families = new LinkedHashMap<String, Family>();
	final Map<String, Species> species = new HashMap<String, Species>();
	final Map<String, Strain> strains = new HashMap<String, Strain>();
	/** Newest first. */
	final List<Question> questionList = new ArrayList<Question>();
	final Map<String, Question> questionMap = new HashMap<String, Question>();
	final Map<String, byte[]> objects = new HashMap<String, byte[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();

	// ---- model ----

	static final class User {
		String guid, phone, email, password, name, avatar, title, token;
		boolean expert;
		/** Most recently added first. */
		final List<Question> favourites = new ArrayList<Question>();
	}

	static final class Family {
		String guid, name;
		final List<Species> species = new ArrayList<Species>();
	}

	static final class Species {
		String guid, name, photo, introduction, technique, disease;
		Family family;
		final List<Strain> strains = new ArrayList<Strain>();
	}

	static final class Strain {
		String guid, name;
		Species species;
	}

	static final class Question {
		String guid, description;
		long created;
		User user;
		Strain strain;
		final List<String> photos = new ArrayList<String>();
		/** Oldest first. */
		final List<Answer> answers = new ArrayList<Answer>();
	}

	static final class Answer {
		String guid, body;
		long created;
		User user;
		Question question;
		final Set<String> voters = new LinkedHashSet<String>();
		/** Oldest first. */
		final List<Comment> comments = new ArrayList<Comment>();
	}

	static final class Comment {
		String guid, body;
		long created;
		User user;
	}

	/** Thrown by handlers to answer with an error status. */
	static final class Refused extends RuntimeException {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** One request: method, path segments after /api/v1, query parameters, body. */
	static final class Call {
		final HttpExchange exchange;
		final String method;
		final String[] path;
		final Map<String, String> query;
		final byte[] body;

		Call(HttpExchange exchange, String[] path, byte[] body) {
			this.exchange = exchange;
			this.method = exchange.getRequestMethod();
			this.path = path;
			this.query = parseQuery(exchange.getRequestURI().getRawQuery());
			this.body = body;
		}

		/** The path is seg[0]/seg[1]/... exactly (a "*" matches any one segment). */
		boolean is(String method, String... seg) {
			if (!this.method.equals(method) || seg.length != path.length) {
				return false;
			}
			for (int i = 0; i < seg.length; i++) {
				if (!"*".equals(seg[i]) && !seg[i].equals(path[i])) {
					return false;
				}
			}
			return true;
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** The body as a JSON object (400 if it is not one). */
		JSONObject json() {
			try {
				return new JSONObject(new String(body, StandardCharsets.UTF_8));
			} catch (JSONException e) {
				throw new Refused(400, "body is not a JSON object");
			}
		}

		/** The body's object under name (422 if missing). */
		JSONObject json(String name) {
			JSONObject o = json().optJSONObject(name);
			if (o == null) {
				throw new Refused(422, "missing " + name);
			}
			return o;
		}

		int intParam(String name, int def) {
			try {
				return query.containsKey(name) ? Integer.parseInt(query.get(name)) : def;
			} catch (NumberFormatException e) {
				throw new Refused(400, "bad " + name);
			}
		}
	}

	// ---- life cycle ----

	private StubServer(int port) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = open("server.p12");
		try {
			keyStore.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		this.port = server.getAddress().getPort();
		reset();
	}

	/**
	 * The running stand-in (started once per class loader, on a free loopback port). Every call sets
	 * the system property zhinong.server to "localhost:&lt;port&gt;".
	 */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer(0);
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		System.setProperty("zhinong.server", "localhost:" + instance.port);
		return instance;
	}

	/** Runs the stand-in alone: port from args[0], default 8443. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		StubServer s = new StubServer(port);
		synchronized (StubServer.class) {
			instance = s;
		}
		System.setProperty("zhinong.server", "localhost:" + s.port);
		System.out.println("Stand-in server on https://localhost:" + s.port + "/api/v1/ (object store /oss/)");
		System.out.println("Run the app with -Dzhinong.server=localhost:" + s.port);
		synchronized (s) {
			for (User u : s.users.values()) {
				System.out.println("  user " + u.phone + " / " + u.password + "  " + u.name + "  guid "
						+ u.guid + "  token " + u.token);
			}
		}
	}

	/** Back to the initial data: the catalogue, the seed users, questions, answers and objects. */
	public synchronized void reset() {
		users.clear();
		families.clear();
		species.clear();
		strains.clear();
		questionList.clear();
		questionMap.clear();
		objects.clear();
		smsCodes.clear();
		feedback.clear();
		loadCatalogue();
		Seed.fill(this);
	}

	/**
	 * Adds a user (name may be null) and returns its guid. A phone already known keeps its user,
	 * whose password and name are replaced.
	 */
	public synchronized String addUser(String phone, String password, String name) {
		User u = userByLogin(phone);
		if (u == null) {
			u = newUser(phone, password);
		}
		u.password = password;
		u.name = name;
		return u.guid;
	}

	/** The token of the user, or null. */
	public synchronized String tokenOf(String guid) {
		User u = users.get(guid);
		return u == null ? null : u.token;
	}

	/** The last SMS code sent to the phone, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The object stored under key, or null. */
	public synchronized byte[] object(String key) {
		return objects.get(key);
	}

	/** Adds a species (no photo, texts or strains) after the family's others, until reset(). */
	public synchronized void addSpecies(String familyGuid, String guid, String name) {
		Species s = new Species();
		s.guid = guid;
		s.name = name;
		s.family = families.get(familyGuid);
		s.family.species.add(s);
		species.put(guid, s);
	}

	// ---- data helpers ----

	User newUser(String phone, String password) {
		User u = new User();
		u.guid = UUID.randomUUID().toString();
		u.phone = phone;
		u.password = password;
		u.token = UUID.randomUUID().toString().replace("-", "");
		users.put(u.guid, u);
		return u;
	}

	/** The user whose phone or e-mail is login, or null. */
	User userByLogin(String login) {
		for (User u : users.values()) {
			if (login.equals(u.phone) || login.equals(u.email)) {
				return u;
			}
		}
		return null;
	}

	User userByToken(String token) {
		for (User u : users.values()) {
			if (u.token.equals(token)) {
				return u;
			}
		}
		return null;
	}

	/** The user of the "Authorization: Token &lt;token&gt;" header (401 if missing or unknown). */
	User caller(Call c) {
		String h = c.header("Authorization");
		User u = h != null && h.startsWith("Token ") ? userByToken(h.substring(6).trim()) : null;
		if (u == null) {
			throw new Refused(401, "missing or invalid token");
		}
		return u;
	}

	/** caller(c), which must be the user (403 otherwise). */
	User callerIs(Call c, User user) {
		User u = caller(c);
		if (u != user) {
			throw new Refused(403, "not this user's token");
		}
		return u;
	}

	User user(String guid) {
		User u = users.get(guid);
		if (u == null) {
			throw new Refused(404, "no user " + guid);
		}
		return u;
	}

	void sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
	}

	private void loadCatalogue() {
		try {
			InputStream in = open("catalogue.json");
			JSONObject root = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
			JSONArray fa = root.getJSONArray("families");
			for (int i = 0; i < fa.length(); i++) {
				JSONObject fo = fa.getJSONObject(i);
				Family f = new Family();
				f.guid = fo.getString("guid");
				f.name = fo.getString("name");
				families.put(f.guid, f);
				JSONArray sa = fo.getJSONArray("species");
				for (int j = 0; j < sa.length(); j++) {
					JSONObject so = sa.getJSONObject(j);
					Species s = new Species();
					s.guid = so.getString("guid");
					s.name = so.getString("name");
					s.photo = so.has("photo") ? so.getString("photo") : null;
					s.introduction = so.has("introduction") ? so.getString("introduction") : null;
					s.technique = so.has("technique") ? so.getString("technique") : null;
					s.disease = so.has("disease") ? so.getString("disease") : null;
					s.family = f;
					f.species.add(s);
					species.put(s.guid, s);
					seedObject(s.photo);
					JSONArray ta = so.getJSONArray("strains");
					for (int k = 0; k < ta.length(); k++) {
						Strain t = new Strain();
						t.guid = ta.getJSONObject(k).getString("guid");
						t.name = ta.getJSONObject(k).getString("name");
						t.species = s;
						s.strains.add(t);
						strains.put(t.guid, t);
					}
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("catalogue.json", e);
		}
	}

	/** Puts stubs/data/oss/&lt;key&gt; into the object store, if that file exists. */
	void seedObject(String key) {
		if (key == null || key.isEmpty()) {
			return;
		}
		try {
			InputStream in = open("oss/" + key);
			objects.put(key, readAll(in));
		} catch (IOException e) {
			// no such file: the key stays unknown (404)
		}
	}

	/** A data file from the class path (stubs/data is a test resource root) or from stubs/data/. */
	private static InputStream open(String name) throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/" + name);
		return in != null ? in : new FileInputStream("stubs/data/" + name);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	// ---- JSON ----

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000'xxx");

	/** Like 2016-05-01T10:20:30.000+08:00, in this JVM's zone. */
	static String time(long millis) {
		return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
	}

	static Object orNull(Object o) {
		return o == null ? JSONObject.NULL : o;
	}

	static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], orNull(keyValues[i + 1]));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	/** A user as lists embed it: avatar, title always present (JSON null when unset). */
	static JSONObject userJson(User u) {
		return obj("guid", u.guid, "name", u.name, "avatar", u.avatar, "is_expert", u.expert, "title", u.title);
	}

	/**
	 * One page of a list: {total_pages, total_count, _embedded: {name: [...]}}. page is 1-based
	 * (default 1), size defaults to defaultSize; total_pages is 0 for an empty list.
	 */
	static <T> JSONObject page(Call c, List<T> all, String name, int defaultSize, Function<T, JSONObject> f) {
		int page = Math.max(1, c.intParam("page", 1));
		int size = c.intParam("size", defaultSize);
		if (size < 1) {
			throw new Refused(400, "bad size");
		}
		JSONArray items = new JSONArray();
		long from = (long) (page - 1) * size;
		for (long i = from; i < all.size() && i < from + size; i++) {
			items.put(f.apply(all.get((int) i)));
		}
		int pages = (int) ((all.size() + (long) size - 1) / size);
		return obj("total_pages", pages, "total_count", all.size(), "_embedded", obj(name, items));
	}

	static String text(JSONObject o, String name) {
		String s = o.optString(name, "");
		if (s.isEmpty() || o.isNull(name)) {
			throw new Refused(422, "missing " + name);
		}
		return s;
	}

	// ---- requests ----

	private void handle(HttpExchange ex) throws IOException {
		int status;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			byte[] body = readAll(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			Object reply;
			synchronized (this) {
				if (path.startsWith("/oss/")) {
					reply = oss(ex, path.substring(5), body);
				} else if (path.equals("/search")) {
					reply = catalogue.search(new Call(ex, new String[0], body));
				} else if (path.startsWith("/api/v1/")) {
					reply = api(new Call(ex, segments(path.substring(8)), body));
				} else {
					throw new Refused(404, "no such path");
				}
			}
			if (reply instanceof byte[]) {
				status = 200;
				out = (byte[]) reply;
				type = contentType(path);
			} else if (reply instanceof Created) {
				status = 201;
				out = ((Created) reply).json.toString().getBytes(StandardCharsets.UTF_8);
			} else if (reply == null) {
				status = 200;
				out = new byte[0];
				type = null;
			} else {
				status = 200;
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Refused e) {
			status = e.status;
			out = obj("error", e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = obj("error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** A 201 reply. */
	static final class Created {
		final JSONObject json;

		Created(JSONObject json) {
			this.json = json;
		}
	}

	private static String[] segments(String path) {
		List<String> seg = new ArrayList<String>();
		for (String s : path.split("/")) {
			if (!s.isEmpty()) {
				seg.add(s);
			}
		}
		return seg.toArray(new String[0]);
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) {
			return "image/png";
		} else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (path.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	/** GET /oss/&lt;key&gt; (404 if unknown), PUT /oss/&lt;key&gt; (200). */
	private Object oss(HttpExchange ex, String key, byte[] body) {
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] o = objects.get(key);
			if (o == null) {
				throw new Refused(404, "no object " + key);
			}
			return o;
		} else if ("PUT".equals(ex.getRequestMethod()) && !key.isEmpty()) {
			objects.put(key, body);
			return null;
		}
		throw new Refused(405, "GET or PUT");
	}

	private Object api(Call c) {
		Object r = accounts(c);
		if (r == null) {
			r = catalogue.handle(c);
		}
		if (r == null) {
			r = questions.handle(c);
		}
		if (r == null) {
			throw new Refused(404, "no such endpoint: " + c.method + " /api/v1/" + String.join("/", c.path));
		}
		return r;
	}

	/** Accounts, feedback and app version; null if the call is not one of these. */
	private Object accounts(Call c) {
		if (c.is("GET", "api_token")) {
			// Basic b64(phone or e-mail:password)
			String h = c.header("Authorization");
			User u = null;
			if (h != null && h.startsWith("Basic ")) {
				String pair;
				try {
					pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					pair = "";
				}
				int colon = pair.indexOf(':');
				if (colon > 0) {
					u = userByLogin(pair.substring(0, colon));
					if (u != null && !u.password.equals(pair.substring(colon + 1))) {
						u = null;
					}
				}
			}
			if (u == null) {
				throw new Refused(401, "wrong user or password");
			}
			return obj("token", u.token);
		} else if (c.is("GET", "api_token", "validness")) {
			User u = users.get(c.query.get("user"));
			boolean valid = u != null && u.token.equals(c.query.get("token"));
			return obj("validness", String.valueOf(valid));
		} else if (c.is("GET", "users", "guid")) {
			return obj("guid", caller(c).guid);
		} else if (c.is("GET", "registration_status")) {
			String phone = c.query.get("phone");
			if (phone == null || phone.isEmpty()) {
				throw new Refused(422, "missing phone");
			}
			return obj("already_registered", userByLogin(phone) != null);
		} else if (c.is("POST", "verification_code")) {
			JSONObject o = c.json();
			String phone = text(o, "phone");
			sendSms(phone);
			return new Created(obj("phone", phone, "type", o.optString("type")));
		} else if (c.is("POST", "users")) {
			JSONObject o = c.json("user");
			String phone = text(o, "phone");
			String password = text(o, "password");
			if (userByLogin(phone) != null) {
				throw new Refused(409, "phone already registered");
			}
			if (!o.optString("verification_code").equals(smsCodes.get(phone))) {
				throw new Refused(422, "wrong verification code");
			}
			return new Created(ownJson(newUser(phone, password)));
		} else if (c.is("GET", "users", "*")) {
			caller(c);
			return ownJson(user(c.path[1]));
		} else if (c.is("PATCH", "users", "*")) {
			User u = callerIs(c, user(c.path[1]));
			JSONObject o = c.json("user");
			if (o.has("name")) {
				u.name = o.isNull("name") ? null : o.optString("name");
			}
			if (o.has("password")) {
				u.password = text(o, "password");
			}
			return ownJson(u);
		} else if (c.is("POST", "users", "*", "avatar")) {
			User u = callerIs(c, user(c.path[1]));
			u.avatar = text(c.json(), "avatar");
			return ownJson(u);
		} else if (c.is("POST", "users", "*", "qualification")) {
			User u = callerIs(c, user(c.path[1]));
			JSONObject o = c.json("qualification");
			u.expert = o.optBoolean("is_expert");
			u.title = o.isNull("title") ? null : o.optString("title");
			return new Created(obj("is_expert", u.expert, "title", u.title));
		} else if (c.is("POST", "password_reset_request")) {
			String phone = text(c.json("user"), "phone");
			if (userByLogin(phone) == null) {
				throw new Refused(404, "no user with this phone");
			}
			sendSms(phone);
			return new Created(obj("phone", phone));
		} else if (c.is("POST", "password_reset_verification")) {
			JSONObject o = c.json();
			checkResetCode(text(o, "phone"), o.optString("code"));
			return obj("phone", o.optString("phone"));
		} else if (c.is("POST", "password_reset_confirmation")) {
			JSONObject o = c.json();
			User u = checkResetCode(text(o, "phone"), o.optString("code"));
			u.password = text(o, "password");
			return obj("phone", u.phone);
		} else if (c.is("POST", "feedback")) {
			caller(c);
			JSONObject o = c.json();
			text(o, "body");
			feedback.add(o);
			return new Created(o);
		} else if (c.is("GET", "app_version", "latest")) {
			return obj("version", LATEST_VERSION);
		}
		return null;
	}

	private User checkResetCode(String phone, String code) {
		User u = userByLogin(phone);
		if (u == null) {
			throw new Refused(404, "no user with this phone");
		}
		if (!code.equals(smsCodes.get(phone))) {
			throw new Refused(422, "wrong code");
		}
		return u;
	}

	/** A user as users/{guid} shows it: userJson plus phone and e-mail. */
	private static JSONObject ownJson(User u) {
		JSONObject o = userJson(u);
		try {
			o.put("phone", u.phone);
			o.put("email", orNull(u.email));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}
}
