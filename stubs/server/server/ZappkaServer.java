/*
 * Replacement for the app's backend server (the real one can't be had here). It implements
 * ../shared/API.md with the JDK's HttpServer and Gson, keeps its data in memory, seeds the catalog
 * from seed.json beside it and serves the images that file names from this folder. Every reply is
 * computed from the requests it has had. Start: ZappkaServer.main(port), or start(port) in tests.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ZappkaServer {

	static class Category { int id; String name, slug; }

	static class App { int id, categoryId; String name, playId, playUrl, icon, price, longDesc, date, rating; }

	static class User {
		int id;
		String first = "", last = "", email = "", password = "", gender = "", dp = "", provider = "email", uniqueId = "";
		Set<String> packages = new LinkedHashSet<>();
	}

	static class Store {
		int id;
		String name, dp, cover, description = "", email = "", tags = "";
		List<String[]> links = new ArrayList<>();
	}

	static class StoreApp {
		int storeId, appId;
		String video = "", rating = "0", review = "", tags = "", status = "1";
		long added;
		Map<Integer, Long> reviewLikes = new LinkedHashMap<>(), videoLikes = new LinkedHashMap<>();
	}

	static class Event { int actor, storeId, appId; String type; long date; }

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	private final String base;
	private final Map<Integer, Category> categories = new LinkedHashMap<>();
	private final Map<Integer, App> apps = new LinkedHashMap<>();
	private final List<String> banners = new ArrayList<>();
	private String defaultDp;
	private final Map<Integer, User> users = new TreeMap<>();
	private final Map<Integer, Store> stores = new TreeMap<>();
	private final Map<String, StoreApp> storeApps = new LinkedHashMap<>();
	/** user -> store -> follow time */
	private final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
	/** user -> app -> time */
	private final Map<Integer, Map<Integer, Long>> likes = new HashMap<>(), downloads = new HashMap<>();
	private final List<Event> events = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private long clock;

	public static void main(String[] args) throws IOException {
		ZappkaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Zappka replacement server on " + server.baseUrl());
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free one. */
	public static ZappkaServer start(int port) throws IOException {
		return new ZappkaServer(port);
	}

	private ZappkaServer(int port) throws IOException {
		seed();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", this::handle);
		http.start();
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	private void seed() throws IOException {
		try (InputStream in = ZappkaServer.class.getResourceAsStream("seed.json")) {
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement e : seed.getAsJsonArray("categories")) {
				JsonObject o = e.getAsJsonObject();
				Category c = new Category();
				c.id = o.get("category_id").getAsInt();
				c.name = o.get("category_name").getAsString();
				c.slug = o.get("cat_slug").getAsString();
				categories.put(c.id, c);
			}
			for (JsonElement e : seed.getAsJsonArray("apps")) {
				JsonObject o = e.getAsJsonObject();
				App a = new App();
				a.id = o.get("idapps").getAsInt();
				a.name = o.get("app_name").getAsString();
				a.playId = o.get("app_play_id").getAsString();
				a.playUrl = o.has("app_play_url") ? o.get("app_play_url").getAsString()
						: "https://play.google.com/store/apps/details?id=" + a.playId;
				a.icon = o.get("resource_path").getAsString();
				a.price = o.get("app_price").getAsString();
				a.categoryId = o.get("category_id").getAsInt();
				a.longDesc = o.get("long").getAsString();
				a.date = o.get("date").getAsString();
				a.rating = rating(o.get("analytics_rating").getAsString());
				apps.put(a.id, a);
			}
			for (JsonElement e : seed.getAsJsonArray("banners"))
				banners.add(e.getAsString());
			defaultDp = seed.get("default_dp").getAsString();
		}
	}

	// ------------------------------------------------------------------ transport

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (!path.startsWith("api/")) {
				serveFile(ex, path);
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> p = form(new String(body, StandardCharsets.ISO_8859_1));
			JsonElement reply;
			synchronized (this) {
				clock = Math.max(clock + 1, System.currentTimeMillis());
				reply = route(path.substring(4), p);
			}
			int status = 200;
			if (reply == null) {
				status = 404;
				reply = obj("response", 0);
			}
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "application/json; charset=utf-8", "{\"response\":0}".getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		byte[] data;
		synchronized (this) {
			data = uploads.get(path);
		}
		if (data == null && path.startsWith("share/")) {
			send(ex, 200, "text/html; charset=utf-8", ("<html><body>Zappka " + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (data == null && !path.contains("..")) {
			try (InputStream in = ZappkaServer.class.getResourceAsStream(path)) {
				if (in != null)
					data = in.readAllBytes();
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Decodes a form body; bare names are empty values and the first of repeated names wins. */
	static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<>();
		for (String part : body.split("&")) {
			if (part.isEmpty())
				continue;
			int eq = part.indexOf('=');
			String name = decode(eq < 0 ? part : part.substring(0, eq));
			p.putIfAbsent(name, eq < 0 ? "" : decode(part.substring(eq + 1)));
		}
		return p;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.ISO_8859_1);
	}

	private JsonElement route(String name, Map<String, String> p) {
		switch (name) {
		case "api_userlogin": return login(p);
		case "api_registration": return register(p);
		case "api_facebook": return social(p);
		case "logout": return obj("response", 1);
		case "myapp_store": return deviceApps(p);
		case "forgot_password": return obj("response", userByEmail(p.get("email")) != null ? 1 : 0);
		case "apps": return myApps(p);
		case "app_store": case "app_store_diccover": case "app_store_following": case "app_store_follower":
			return obj("app_store", storeTab(name, id(p.get("user_id"))));
		case "status_app_store": return toggleFollow(p);
		case "new_activity": return feed(p);
		case "zappka_top": return top();
		case "search": return search(p);
		case "category_apps": return categoryApps(p);
		case "my_store_details_api": return storeDetail(id(p.get("user_id")));
		case "app_store_details_api": return storeDetail(id(p.get("store_id")));
		case "mystore_details_apps": return storeGrid(id(p.get("user_id")), p.get("filter"), true);
		case "store_details_apps": return storeGrid(id(p.get("store_id")), p.get("filter"), false);
		case "my_store_dashboard": return dashboard(id(p.get("user_id")));
		case "mystore_follow_store": return storeRows(followersOf(id(p.get("user_id"))), id(p.get("user_id")));
		case "store_details_follow_store": return storeRows(followersOf(id(p.get("store_id"))), id(p.get("user_id")));
		case "mystore_following_store": return storeRows(followedBy(id(p.get("user_id"))), id(p.get("user_id")));
		case "store_details_app_store": return nestedStoreRows(followedBy(id(p.get("store_id"))), id(p.get("user_id")));
		case "usr_info": case "custom_link": case "as_desc": return aboutSave(name, p);
		case "store_name": return rename(p);
		case "change_user_pic": return picture(p);
		case "change_store_banner":
			JsonArray list = new JsonArray();
			for (String b : banners)
				list.add(obj("banner_path", b));
			return list;
		case "selected_store_banner": return banner(p);
		case "share_store_detail":
			return obj("response", stores.containsKey(id(p.get("store_id"))) ? base + "share/store/" + id(p.get("store_id")) : base);
		case "delete_app": return deleteApp(p);
		case "app_status": return appStatus(p);
		case "add_app_to_mystore": return addToStore(p);
		case "app_search": return appSearch(p);
		case "edit_app": return editApp(p);
		case "save_app": return saveApp(p);
		case "app_in_store": return appInStore(p);
		case "app_detail": return appDetailPage(p);
		case "like_app": return likeApp(p);
		case "like_app_review": return likeReviewOrVideo(p, true);
		case "like_app_video": return likeReviewOrVideo(p, false);
		case "app_playstore_link": return download(p);
		case "app_shared_link":
			return obj("share_url", apps.containsKey(id(p.get("app_id"))) ? base + "share/app/" + id(p.get("app_id")) : base);
		default: return null;
		}
	}

	// ------------------------------------------------------------------ values

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else
				o.addProperty((String) kv[i], v == null ? "" : v.toString());
		}
		return o;
	}

	/** An id from a request: trimmed digits, 0 when unknown. */
	static int id(String s) {
		s = s == null ? "" : s.trim();
		return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	/** A rating as a numeric string with at most one decimal, "0" when none. */
	static String rating(String s) {
		try {
			return rating(Double.parseDouble(trim(s)));
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	static String rating(double d) {
		double r = Math.round(d * 10) / 10.0;
		return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
	}

	private String date(long t) {
		return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private String age(long t) {
		long minutes = (System.currentTimeMillis() - t) / 60000;
		if (minutes < 1)
			return "just now";
		if (minutes < 60)
			return minutes + " minutes ago";
		if (minutes < 24 * 60)
			return minutes / 60 + " hours ago";
		return minutes / (24 * 60) + " days ago";
	}

	static boolean free(App a) {
		return a.price.isEmpty() || a.price.equals("0");
	}

	static boolean passes(App a, String filter) {
		return "free".equals(filter) ? free(a) : !"paid".equals(filter) || !free(a);
	}

	private static String key(int storeId, int appId) {
		return storeId + ":" + appId;
	}

	private StoreApp storeApp(int storeId, int appId) {
		return storeApps.get(key(storeId, appId));
	}

	private List<StoreApp> appsOfStore(int storeId) {
		return storeApps.values().stream().filter(s -> s.storeId == storeId).collect(Collectors.toList());
	}

	private List<StoreApp> storesOfApp(int appId) {
		return storeApps.values().stream().filter(s -> s.appId == appId).collect(Collectors.toList());
	}

	private int followerCount(int storeId) {
		return (int) follows.values().stream().filter(m -> m.containsKey(storeId)).count();
	}

	private boolean following(int userId, int storeId) {
		return follows.getOrDefault(userId, Map.of()).containsKey(storeId);
	}

	private int likeCount(int appId) {
		return (int) likes.values().stream().filter(m -> m.containsKey(appId)).count();
	}

	private int downloadCount(int appId) {
		return (int) downloads.values().stream().filter(m -> m.containsKey(appId)).count();
	}

	private String averageRating(int appId) {
		double sum = 0;
		int n = 0;
		for (StoreApp s : storesOfApp(appId)) {
			double r = Double.parseDouble(s.rating);
			if (r > 0) {
				sum += r;
				n++;
			}
		}
		return n == 0 ? "0" : rating(sum / n);
	}

	private final Comparator<App> popularity = Comparator.<App>comparingInt(a -> -storesOfApp(a.id).size())
			.thenComparingInt(a -> -likeCount(a.id)).thenComparingInt(a -> a.id);

	private User userByEmail(String email) {
		String e = trim(email);
		return e.isEmpty() ? null : users.values().stream().filter(u -> u.email.equalsIgnoreCase(e)).findFirst().orElse(null);
	}

	// ------------------------------------------------------------------ shared rows

	private JsonObject appRow(App a, String storeRating) {
		Category c = categories.get(a.categoryId);
		int total = storesOfApp(a.id).size();
		return obj("idapps", a.id, "app_id", a.id, "app_name", a.name, "resource_path", a.icon,
				"store_app_rating", storeRating == null ? averageRating(a.id) : storeRating, "app_price", a.price,
				"total_store", total, "app_total_store", total, "category_id", a.categoryId, "category_name", c.name,
				"cat_slug", c.slug);
	}

	private JsonObject blankAppRow() {
		return obj("idapps", "", "app_id", "", "app_name", "", "resource_path", "", "store_app_rating", "0",
				"app_price", "", "total_store", "", "app_total_store", "", "category_id", "", "category_name", "",
				"cat_slug", "");
	}

	private JsonObject appDetail(App a, String storeRating) {
		JsonObject o = appRow(a, storeRating);
		o.addProperty("date", a.date);
		o.addProperty("long", a.longDesc);
		o.addProperty("review", storesOfApp(a.id).stream().filter(s -> !s.review.isEmpty()).count());
		o.addProperty("download", downloadCount(a.id));
		o.addProperty("analytics_rating", a.rating);
		o.addProperty("app_play_id", a.playId);
		o.addProperty("app_play_url", a.playUrl);
		return o;
	}

	private JsonObject storeRow(Store s, int viewer) {
		int followers = followerCount(s.id);
		return obj("as_id", s.id, "idzadb_app_store", s.id, "as_name", s.name, "as_dp", s.dp, "as_cover", s.cover,
				"apps", appsOfStore(s.id).size(), "follower", followers, "count_followers", followers,
				"following_id", following(viewer, s.id) ? s.id : 0);
	}

	private JsonArray storeRows(List<Store> list, int viewer) {
		JsonArray rows = new JsonArray();
		for (Store s : list)
			rows.add(storeRow(s, viewer));
		return rows;
	}

	private JsonArray nestedStoreRows(List<Store> list, int viewer) {
		JsonArray rows = new JsonArray();
		for (Store s : list) {
			JsonObject row = storeRow(s, viewer);
			rows.add(obj("0", row, "follower", row.get("follower"), "following_id", row.get("following_id"), "apps",
					row.get("apps")));
		}
		return rows;
	}

	private JsonArray categoryRecord() {
		JsonArray record = new JsonArray();
		for (Category c : categories.values())
			record.add(obj("category_name", c.name, "cat_slug", c.slug));
		return record;
	}

	// ------------------------------------------------------------------ entry

	private JsonObject loginReply(int userId) {
		return obj("response", userId, "record", categoryRecord());
	}

	private JsonObject login(Map<String, String> p) {
		User u = userByEmail(p.get("email"));
		return loginReply(u != null && u.password.equals(trim(p.get("pass"))) ? u.id : 0);
	}

	private User newUser(String first, String last, String email, String password, String gender) {
		User u = new User();
		u.id = users.size() + 1;
		u.first = trim(first);
		u.last = trim(last);
		u.email = trim(email);
		u.password = trim(password);
		u.gender = trim(gender);
		users.put(u.id, u);
		Store s = new Store();
		s.id = u.id;
		s.name = u.first + "'s store";
		s.dp = defaultDp;
		s.cover = banners.get(0);
		stores.put(s.id, s);
		return u;
	}

	private JsonObject register(Map<String, String> p) {
		if (trim(p.get("email")).isEmpty() || trim(p.get("password")).isEmpty() || userByEmail(p.get("email")) != null)
			return loginReply(0);
		return loginReply(newUser(p.get("firstName"), p.get("lastName"), p.get("email"), p.get("password"), p.get("radio")).id);
	}

	private JsonObject social(Map<String, String> p) {
		String provider = trim(p.get("provider")).isEmpty() ? "Twitter" : trim(p.get("provider"));
		String uid = trim(p.get("unique_id"));
		if (uid.isEmpty() && trim(p.get("email")).isEmpty())
			return loginReply(0);
		User u = uid.isEmpty() ? null : users.values().stream()
				.filter(x -> x.provider.equals(provider) && x.uniqueId.equals(uid)).findFirst().orElse(null);
		if (u == null) {
			u = userByEmail(p.get("email"));
			if (u != null && u.uniqueId.isEmpty()) {
				u.provider = provider;
				u.uniqueId = uid;
			}
		}
		if (u == null) {
			u = newUser(p.get("firstName"), p.get("lastName"), p.get("email"), p.get("password"), p.get("radio"));
			u.provider = provider;
			u.uniqueId = uid;
			u.dp = trim(p.get("dp"));
		}
		return loginReply(u.id);
	}

	private JsonObject deviceApps(Map<String, String> p) {
		User u = users.get(id(p.get("user_id")));
		try {
			Set<String> packages = new LinkedHashSet<>();
			for (JsonElement e : JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonArray())
				for (Map.Entry<String, JsonElement> value : e.getAsJsonObject().entrySet())
					packages.add(value.getValue().getAsString().trim());
			if (u == null)
				return obj("response", 0);
			u.packages = packages;
			return obj("response", 1);
		} catch (RuntimeException e) {
			return obj("response", 0);
		}
	}

	// ------------------------------------------------------------------ home lists

	private JsonArray myApps(Map<String, String> p) {
		JsonArray rows = new JsonArray();
		User u = users.get(id(p.get("user_id")));
		if (u == null)
			return rows;
		for (Category c : categories.values())
			apps.values().stream().filter(a -> a.categoryId == c.id && u.packages.contains(a.playId) && passes(a, p.get("filter")))
					.sorted(Comparator.comparing(a -> a.name)).forEach(a -> rows.add(appRow(a, null)));
		return rows;
	}

	/** Stores that user follows, newest follow first. */
	private List<Store> followedBy(int userId) {
		return follows.getOrDefault(userId, Map.of()).entrySet().stream()
				.sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).map(e -> stores.get(e.getKey()))
				.collect(Collectors.toList());
	}

	/** The stores of the users who follow that store, newest follow first. */
	private List<Store> followersOf(int storeId) {
		return follows.entrySet().stream().filter(e -> e.getValue().containsKey(storeId))
				.sorted(Comparator.comparing(e -> -e.getValue().get(storeId))).map(e -> stores.get(e.getKey()))
				.collect(Collectors.toList());
	}

	private JsonArray storeTab(String tab, int userId) {
		boolean known = users.containsKey(userId);
		List<Store> list;
		if (tab.equals("app_store"))
			list = new ArrayList<>(stores.values());
		else if (tab.equals("app_store_diccover"))
			list = stores.values().stream().filter(s -> s.id != userId && !following(userId, s.id))
					.sorted(Comparator.<Store>comparingInt(s -> -followerCount(s.id)).thenComparingInt(s -> s.id))
					.collect(Collectors.toList());
		else if (!known)
			list = List.of();
		else if (tab.equals("app_store_following"))
			list = followedBy(userId);
		else
			list = followersOf(userId);
		return storeRows(list, known ? userId : 0);
	}

	private JsonObject toggleFollow(Map<String, String> p) {
		int userId = id(p.get("user_id")), storeId = id(p.get("store_id"));
		if (!users.containsKey(userId) || !stores.containsKey(storeId) || userId == storeId)
			return obj("success", 102, "followers", stores.containsKey(storeId) ? followerCount(storeId) : 0);
		Map<Integer, Long> mine = follows.computeIfAbsent(userId, k -> new HashMap<>());
		int code;
		if (mine.remove(storeId) != null) {
			events.removeIf(e -> e.type.equals("Follow") && e.actor == userId && e.storeId == storeId);
			code = 101;
		} else {
			mine.put(storeId, clock);
			event("Follow", userId, storeId, 0);
			code = 100;
		}
		return obj("success", code, "followers", followerCount(storeId));
	}

	private void event(String type, int actor, int storeId, int appId) {
		Event e = new Event();
		e.type = type;
		e.actor = actor;
		e.storeId = storeId;
		e.appId = appId;
		e.date = clock;
		events.add(e);
	}

	private JsonObject feed(Map<String, String> p) {
		int userId = id(p.get("user_id"));
		JsonArray rows = new JsonArray();
		if (users.containsKey(userId)) {
			List<Event> list = new ArrayList<>(events);
			list.sort(Comparator.comparingLong((Event e) -> -e.date));
			for (Event e : list) {
				if (rows.size() == 100)
					break;
				if (e.actor != userId && !following(userId, e.actor))
					continue;
				User actor = users.get(e.actor);
				Store s = stores.get(e.storeId);
				App a = apps.get(e.appId);
				String when = date(e.date);
				rows.add(obj("act_type", e.type.equals("like") || e.type.equals("download") ? "like_download" : e.type,
						"user_id", actor.id, "name", actor.first, "lname", actor.last, "frnd_type",
						e.actor == userId ? "self" : "following", "activity_date", when, "as_id", s.id,
						"idzadb_app_store", s.id, "as_name", s.name, "store_name", s.name, "as_dp", s.dp, "app_id",
						a == null ? 0 : a.id, "app_name", a == null ? "" : a.name, "resource_path", a == null ? "" : a.icon,
						"add_date", e.type.equals("add_app") ? when : "", "follow_date", e.type.equals("Follow") ? when : "",
						"like", e.type.equals("like") ? "1" : "0", "like_date", e.type.equals("like") ? when : "",
						"download", e.type.equals("download") ? "1" : "0", "download_date",
						e.type.equals("download") ? when : ""));
			}
		}
		return obj("merge_comb", rows);
	}

	private JsonArray top() {
		JsonArray rows = new JsonArray();
		for (Category c : categories.values()) {
			List<App> list = apps.values().stream().filter(a -> a.categoryId == c.id).sorted(popularity)
					.collect(Collectors.toList());
			if (list.size() < 2)
				continue;
			JsonArray row = new JsonArray();
			row.add(appRow(list.get(0), null));
			row.add(appRow(list.get(1), null));
			rows.add(row);
		}
		return rows;
	}

	private JsonArray search(Map<String, String> p) {
		String text = trim(p.get("search_string")).toLowerCase();
		int viewer = id(p.get("user_id"));
		JsonArray appRows = new JsonArray(), storeRowsFound = new JsonArray();
		if (!text.isEmpty()) {
			apps.values().stream().filter(a -> a.name.toLowerCase().contains(text)).sorted(popularity)
					.forEach(a -> appRows.add(appRow(a, null)));
			stores.values().stream()
					.filter(s -> s.name.toLowerCase().contains(text) || s.tags.toLowerCase().contains(text))
					.sorted(Comparator.comparingInt(s -> -followerCount(s.id)))
					.forEach(s -> storeRowsFound.add(storeRow(s, viewer)));
		}
		String menu = trim(p.get("menu3"));
		if (menu.equals("app"))
			return appRows;
		if (menu.equals("appstore"))
			return storeRowsFound;
		JsonArray all = new JsonArray();
		if (appRows.size() % 2 == 1)
			appRows.add(blankAppRow());
		all.add(appRows);
		all.add(storeRowsFound);
		return all;
	}

	private JsonArray categoryApps(Map<String, String> p) {
		String slug = trim(p.get("slug"));
		Category c = categories.values().stream().filter(x -> x.slug.equals(slug)).findFirst().orElse(null);
		List<App> list = c == null ? List.of() : apps.values().stream()
				.filter(a -> a.categoryId == c.id && passes(a, p.get("filter"))).sorted(popularity).collect(Collectors.toList());
		JsonArray rows = new JsonArray();
		rows.add(obj("category_name", list.isEmpty() ? "" : c.name, "cat_slug", slug, "count", list.size()));
		for (App a : list)
			rows.add(appRow(a, null));
		if (list.size() % 2 == 1)
			rows.add(blankAppRow());
		return rows;
	}

	// ------------------------------------------------------------------ store detail

	private int storeLikes(int storeId) {
		return appsOfStore(storeId).stream().mapToInt(s -> likeCount(s.appId)).sum();
	}

	private int storeDownloads(int storeId) {
		return appsOfStore(storeId).stream().mapToInt(s -> downloadCount(s.appId)).sum();
	}

	private JsonObject storeDetail(int storeId) {
		Store s = stores.get(storeId);
		JsonArray record = new JsonArray(), links = new JsonArray();
		if (s == null)
			return obj("user_record", record, "total_app", 0, "app_like", 0, "app_followers", 0, "app_download", 0,
					"stor_attr", links);
		User owner = users.get(storeId);
		record.add(obj("name", owner.first, "lname", owner.last, "as_name", s.name, "as_dp", s.dp, "as_cover", s.cover,
				"as_description", s.description, "as_email", s.email, "as_tags", s.tags, "idzadb_app_store", s.id));
		for (String[] l : s.links)
			links.add(obj("custom_link_title", l[0], "custom_link", l[1]));
		return obj("user_record", record, "total_app", appsOfStore(storeId).size(), "app_like", storeLikes(storeId),
				"app_followers", followerCount(storeId), "app_download", storeDownloads(storeId), "stor_attr", links);
	}

	private JsonArray storeGrid(int storeId, String filter, boolean owner) {
		JsonArray rows = new JsonArray();
		User u = users.get(storeId);
		if (u == null)
			return rows;
		appsOfStore(storeId).stream().filter(s -> (owner || s.status.equals("1")) && passes(apps.get(s.appId), filter))
				.sorted(Comparator.comparingLong(s -> -s.added)).forEach(s -> {
					JsonObject row = appRow(apps.get(s.appId), s.rating);
					row.addProperty("i_status", u.packages.contains(apps.get(s.appId).playId) ? "1" : "0");
					row.addProperty("app_status", s.status);
					rows.add(row);
				});
		return rows;
	}

	private JsonObject person(int userId) {
		User u = users.get(userId);
		Store s = stores.get(userId);
		return obj("user_id", u.id, "name", u.first, "lname", u.last, "as_dp", s.dp, "as_cover", s.cover, "as_name",
				s.name, "idzadb_app_store", s.id);
	}

	private JsonObject dashboard(int ownerId) {
		JsonArray followers = new JsonArray(), activity = new JsonArray(), reviews = new JsonArray(), videos = new JsonArray();
		if (stores.containsKey(ownerId)) {
			follows.entrySet().stream().filter(e -> e.getValue().containsKey(ownerId))
					.sorted(Comparator.comparing(e -> -e.getValue().get(ownerId))).forEach(e -> {
						long t = e.getValue().get(ownerId);
						JsonObject row = person(e.getKey());
						row.addProperty("follow_date", date(t));
						row.addProperty("hour", age(t));
						followers.add(row);
					});
			List<JsonObject> pairs = new ArrayList<>();
			for (StoreApp sa : appsOfStore(ownerId)) {
				for (int userId : users.keySet()) {
					Long liked = likes.getOrDefault(userId, Map.of()).get(sa.appId);
					Long got = downloads.getOrDefault(userId, Map.of()).get(sa.appId);
					if (userId == ownerId || (liked == null && got == null))
						continue;
					JsonObject row = person(userId);
					App a = apps.get(sa.appId);
					row.addProperty("app_id", a.id);
					row.addProperty("app_name", a.name);
					row.addProperty("resource_path", a.icon);
					row.addProperty("like", liked == null ? "0" : "1");
					row.addProperty("like_date", liked == null ? "" : date(liked));
					row.addProperty("download", got == null ? "0" : "1");
					row.addProperty("download_date", got == null ? "" : date(got));
					row.addProperty("hour1", date(Math.max(liked == null ? 0 : liked, got == null ? 0 : got)));
					pairs.add(row);
				}
			}
			pairs.sort(Comparator.comparing((JsonObject r) -> r.get("hour1").getAsString()).reversed());
			pairs.forEach(activity::add);
			for (boolean review : new boolean[] { true, false }) {
				List<Object[]> found = new ArrayList<>();
				for (StoreApp sa : appsOfStore(ownerId))
					(review ? sa.reviewLikes : sa.videoLikes).forEach((userId, t) -> {
						if (userId != ownerId)
							found.add(new Object[] { userId, sa.appId, t });
					});
				found.sort(Comparator.comparingLong(o -> -(Long) o[2]));
				for (Object[] o : found) {
					JsonObject row = person((Integer) o[0]);
					row.remove("as_cover");
					row.addProperty("app_id", (Integer) o[1]);
					row.addProperty("app_name", apps.get((Integer) o[1]).name);
					(review ? reviews : videos).add(row);
				}
			}
		}
		return obj("my_store_activity_follower", followers, "my_store_activity", activity, "review_activity", reviews,
				"video_activity", videos);
	}

	private JsonObject aboutSave(String name, Map<String, String> p) {
		Store s = stores.get(id(p.get("store_id")));
		String data = p.getOrDefault("data", "");
		if (s == null)
			return obj("response", 0);
		try {
			if (name.equals("as_desc")) {
				s.description = data;
			} else if (name.equals("usr_info")) {
				JsonObject o = JsonParser.parseString(data).getAsJsonArray().get(0).getAsJsonObject();
				s.description = o.get("long_desc").getAsString();
				s.email = o.get("mail").getAsString();
				s.tags = o.get("tags").getAsString();
			} else {
				List<String[]> links = new ArrayList<>();
				for (JsonElement e : JsonParser.parseString(data).getAsJsonArray())
					links.add(new String[] { e.getAsJsonObject().get("link").getAsString(),
							e.getAsJsonObject().get("url").getAsString() });
				s.links = links;
			}
			return obj("response", 1);
		} catch (RuntimeException e) {
			return obj("response", 0);
		}
	}

	private JsonObject rename(Map<String, String> p) {
		Store s = stores.get(id(p.get("user_id")));
		String name = trim(p.get("edited_name"));
		if (s == null || name.isEmpty())
			return obj("response", 0);
		s.name = name;
		return obj("response", 1);
	}

	private JsonObject picture(Map<String, String> p) {
		Store s = stores.get(id(p.get("user_id")));
		try {
			byte[] image = Base64.getMimeDecoder().decode(p.getOrDefault("user_pic", ""));
			if (s == null || ImageIO.read(new ByteArrayInputStream(image)) == null)
				return obj("chnge_response", 0);
			String path = "uploads/dp_" + s.id + "_" + clock + ".jpg";
			uploads.put(path, image);
			s.dp = path;
			return obj("chnge_response", 1);
		} catch (IOException | RuntimeException e) {
			return obj("chnge_response", 0);
		}
	}

	private JsonObject banner(Map<String, String> p) {
		Store s = stores.get(id(p.get("user_id")));
		String path = trim(p.get("path"));
		if (s == null || !banners.contains(path))
			return obj("response", 0);
		s.cover = path;
		return obj("response", 1);
	}

	private JsonObject deleteApp(Map<String, String> p) {
		return obj("response", storeApps.remove(key(id(p.get("user_id")), id(p.get("app_id")))) != null ? 1 : 0);
	}

	private JsonObject appStatus(Map<String, String> p) {
		StoreApp sa = storeApp(id(p.get("as_id")), id(p.get("app_id")));
		String status = trim(p.get("status"));
		if (sa == null || !(status.equals("0") || status.equals("1")))
			return obj("success", 101);
		sa.status = status;
		return obj("success", Integer.parseInt(status));
	}

	// ------------------------------------------------------------------ add / edit

	private StoreApp addStoreApp(int userId, int appId) {
		StoreApp sa = storeApp(userId, appId);
		if (sa == null) {
			sa = new StoreApp();
			sa.storeId = userId;
			sa.appId = appId;
			sa.added = clock;
			storeApps.put(key(userId, appId), sa);
			event("add_app", userId, userId, appId);
		}
		return sa;
	}

	private JsonObject addToStore(Map<String, String> p) {
		int userId = id(p.get("user_id")), appId = id(p.get("app_id"));
		if (!users.containsKey(userId) || !apps.containsKey(appId))
			return obj("response", 102);
		addStoreApp(userId, appId);
		return obj("response", 100);
	}

	private JsonArray appSearch(Map<String, String> p) {
		String text = trim(p.get("app_name")).toLowerCase();
		JsonArray rows = new JsonArray();
		if (!text.isEmpty())
			apps.values().stream().filter(a -> a.name.toLowerCase().contains(text)).sorted(Comparator.comparing(a -> a.name))
					.limit(50).forEach(a -> rows.add(obj("app_id", a.id, "app_play_id", a.playId, "app_name", a.name,
							"app_play_url", a.playUrl, "resource_path", a.icon)));
		return rows;
	}

	private JsonArray editApp(Map<String, String> p) {
		int userId = id(p.get("user_id"));
		App a = apps.get(id(p.get("app_id")));
		JsonArray rows = new JsonArray();
		if (a == null || !users.containsKey(userId))
			return rows;
		StoreApp sa = storeApp(userId, a.id);
		rows.add(obj("app_id", a.id, "app_play_id", a.playId, "app_name", a.name, "app_play_url", a.playUrl,
				"long_desc", sa == null ? "" : sa.review, "rating", sa == null ? "0" : sa.rating, "tags",
				sa == null ? "" : sa.tags, "store_name", stores.get(userId).name, "video_link", sa == null ? "" : sa.video));
		return rows;
	}

	private JsonObject saveApp(Map<String, String> p) {
		try {
			JsonObject o = JsonParser.parseString(p.getOrDefault("app_data", "")).getAsJsonArray().get(0).getAsJsonObject();
			int userId = o.has("user_id") ? id(o.get("user_id").getAsString()) : 0;
			int appId = o.has("app_id") ? id(o.get("app_id").getAsString()) : 0;
			if (!users.containsKey(userId) || !apps.containsKey(appId))
				return obj("response", 0);
			StoreApp sa = addStoreApp(userId, appId);
			if (o.has("you_tube_link"))
				sa.video = o.get("you_tube_link").getAsString();
			if (o.has("long_desc"))
				sa.review = o.get("long_desc").getAsString();
			if (o.has("tags"))
				sa.tags = o.get("tags").getAsString();
			if (o.has("app_rating"))
				sa.rating = rating(Math.max(0, Math.min(5, o.get("app_rating").getAsDouble())));
			return obj("response", 1);
		} catch (RuntimeException e) {
			return obj("response", 0);
		}
	}

	// ------------------------------------------------------------------ app detail

	private JsonObject appInStore(Map<String, String> p) {
		int storeId = id(p.get("store_id")), viewer = id(p.get("user_id"));
		App a = apps.get(id(p.get("app_id")));
		Store s = stores.get(storeId);
		JsonArray record = new JsonArray(), details = new JsonArray(), current = new JsonArray(), others = new JsonArray();
		if (s != null) {
			User owner = users.get(storeId);
			record.add(obj("as_name", s.name, "name", owner.first, "lname", owner.last, "as_dp", s.dp, "as_cover", s.cover,
					"idzadb_app_store", s.id));
		}
		if (a != null) {
			StoreApp sa = storeApp(storeId, a.id);
			details.add(appDetail(a, sa == null ? null : sa.rating));
			if (sa != null)
				current.add(obj("video_link", sa.video, "long_desc", sa.review, "rv_likes", sa.reviewLikes.size(), "vd_likes",
						sa.videoLikes.size()));
			appsOfStore(storeId).stream()
					.filter(x -> x.appId != a.id && (x.status.equals("1") || viewer == storeId))
					.sorted(Comparator.comparingLong(x -> -x.added))
					.forEach(x -> others.add(appRow(apps.get(x.appId), x.rating)));
		}
		return obj("user_record", record, "total_app", s == null ? 0 : appsOfStore(storeId).size(), "app_like",
				s == null ? 0 : storeLikes(storeId), "followers", s == null ? 0 : followerCount(storeId), "app_download",
				s == null ? 0 : storeDownloads(storeId), "app_details", details, "current_store", current, "other_apps", others);
	}

	private JsonObject appDetailPage(Map<String, String> p) {
		int viewer = id(p.get("user_id"));
		App a = apps.get(id(p.get("app_id")));
		JsonArray details = new JsonArray(), storeList = new JsonArray();
		if (a == null)
			return obj("app_details", details, "stores", storeList, "other_apps", new JsonArray());
		details.add(appDetail(a, null));
		storesOfApp(a.id).stream().filter(sa -> sa.status.equals("1") || sa.storeId == viewer)
				.sorted(Comparator.comparingInt(sa -> sa.storeId)).forEach(sa -> {
					Store s = stores.get(sa.storeId);
					User owner = users.get(sa.storeId);
					storeList.add(obj("idzadb_app_store", s.id, "as_name", s.name, "as_dp", s.dp, "name", owner.first, "lname",
							owner.last, "followers", followerCount(s.id), "apps", appsOfStore(s.id).size(), "following_id",
							following(viewer, s.id) ? s.id : 0, "long_desc", sa.review, "video_link", sa.video, "rv_likes",
							sa.reviewLikes.size(), "vd_likes", sa.videoLikes.size()));
				});
		JsonArray others = new JsonArray();
		apps.values().stream().filter(x -> x.categoryId == a.categoryId && x.id != a.id).sorted(popularity).limit(10)
				.forEach(x -> others.add(appRow(x, null)));
		return obj("app_details", details, "stores", storeList, "other_apps", others);
	}

	private JsonObject likeApp(Map<String, String> p) {
		int userId = id(p.get("user_id")), appId = id(p.get("app_id"));
		if (!users.containsKey(userId) || !apps.containsKey(appId))
			return obj("response", 101);
		Map<Integer, Long> mine = likes.computeIfAbsent(userId, k -> new HashMap<>());
		if (mine.containsKey(appId))
			return obj("response", 104);
		mine.put(appId, clock);
		event("like", userId, userId, appId);
		return obj("response", 100);
	}

	private JsonObject likeReviewOrVideo(Map<String, String> p, boolean review) {
		int userId = id(p.get("user_id"));
		StoreApp sa = storeApp(id(p.get("store_id")), id(p.get("app_id")));
		int code;
		if (!users.containsKey(userId) || sa == null)
			code = 101;
		else if ((review ? sa.reviewLikes : sa.videoLikes).containsKey(userId))
			code = 104;
		else {
			(review ? sa.reviewLikes : sa.videoLikes).put(userId, clock);
			code = 100;
		}
		return review ? obj("success", code, "num_like", code == 101 ? 0 : sa.reviewLikes.size()) : obj("response", code);
	}

	private JsonObject download(Map<String, String> p) {
		App a = apps.get(id(p.get("app_id")));
		if (a == null)
			return obj("response", 0);
		int userId = id(p.get("user_id"));
		if (users.containsKey(userId)) {
			downloads.computeIfAbsent(userId, k -> new HashMap<>()).put(a.id, clock);
			event("download", userId, userId, a.id);
		}
		return obj("playstore_url", a.playUrl);
	}
}
