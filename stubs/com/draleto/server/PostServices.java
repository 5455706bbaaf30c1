/*
 * Stands in for the city server's PostServices.aspx (Constant.baseUrl and Constant.publicBaseUrl),
 * which cannot be had: a small local HTTP server that answers the app's requests as the team's
 * server protocol says, from an in-memory JSON store loaded from a seed file.
 */
package com.draleto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server replacement: data requests on the two base paths, pages, news pages and files.
 */
public class PostServices {
	private static final String NM_PATH = "/xhcitynm/port/PostServices.aspx";
	private static final String PUB_PATH = "/xhcitypub/port/PostServices.aspx";
	private static final int PAGE_SIZE = 10;
	private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
	private static final String[] USER_FIELDS = { "userId", "userName", "userPwd", "sex",
			"cardType", "careNum", "birthday", "email", "telphone", "mobile" };

	private final String host;
	private final JsonObject store;
	private final File seedFiles;
	private final File uploads;
	private int lastId;

	/** A file part of a multipart request. */
	private static class Upload {
		final String fileName;
		final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	private PostServices(String host, JsonObject store, File seedFiles, File uploads) {
		this.host = host;
		this.store = store;
		this.seedFiles = seedFiles;
		this.uploads = uploads;
	}

	/**
	 * Loads the seed and starts serving on 127.0.0.1.
	 *
	 * @param port 0 for any free port
	 * @param seed the seed JSON; its folder's files/ holds the seeded files
	 */
	public static PostServices start(int port, File seed) throws IOException {
		JsonElement seeded = JsonParser.parseString(
				new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		final PostServices services = new PostServices(host,
				withHost(seeded, host).getAsJsonObject(),
				new File(seed.getAbsoluteFile().getParentFile(), "files"),
				Files.createTempDirectory("postservices-uploads").toFile());
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					services.handle(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return services;
	}

	/** The address the app's Constant.baseUrl points at. */
	public String getBaseUrl() {
		return host + NM_PATH + "?";
	}

	/** The address the app's Constant.publicBaseUrl points at. */
	public String getPublicBaseUrl() {
		return host + PUB_PATH + "?";
	}

	/** The live store; lock on it to change it while the server runs. */
	public JsonObject store() {
		return store;
	}

	/**
	 * Runs the server until the process ends. Arguments: port (8080), seed (stubs/data/seed.json).
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File seed = new File(args.length > 1 ? args[1] : "stubs/data/seed.json");
		PostServices services = start(port, seed);
		System.out.println(services.getBaseUrl());
		System.out.println(services.getPublicBaseUrl());
	}

	/** Replaces "{host}" in every string of the tree. */
	private static JsonElement withHost(JsonElement element, String host) {
		if (element.isJsonObject()) {
			JsonObject object = element.getAsJsonObject();
			for (String key : new ArrayList<String>(object.keySet())) {
				object.add(key, withHost(object.get(key), host));
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				array.set(i, withHost(array.get(i), host));
			}
		} else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(element.getAsString().replace("{host}", host));
		}
		return element;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), query);
		if (path.equals(NM_PATH) || path.equals(PUB_PATH)) {
			Map<String, String> fields = query;
			Map<String, Upload> files = new HashMap<String, Upload>();
			if (exchange.getRequestMethod().equalsIgnoreCase("POST")) {
				byte[] body = readAll(exchange.getRequestBody());
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
					parseMultipart(body, boundary(type), fields, files);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), fields);
				}
			}
			if ("page".equals(fields.get("action"))) {
				String page = page(fields.get("name"));
				if (page == null) {
					notFound(exchange);
				} else {
					send(exchange, 200, "text/html; charset=utf-8", page);
				}
			} else {
				send(exchange, 200, "application/json; charset=utf-8", answer(fields, files));
			}
		} else if (path.equals("/news")) {
			String page = newsPage(query.get("id"));
			if (page == null) {
				notFound(exchange);
			} else {
				send(exchange, 200, "text/html; charset=utf-8", page);
			}
		} else if (path.startsWith("/files/")) {
			File file = servedFile(path.substring("/files/".length()));
			if (file == null) {
				notFound(exchange);
			} else {
				String type = URLConnection.guessContentTypeFromName(file.getName());
				send(exchange, 200, type == null ? "application/octet-stream" : type,
						Files.readAllBytes(file.toPath()));
			}
		} else {
			notFound(exchange);
		}
	}

	/** The JSON reply to a data request. */
	private String answer(Map<String, String> fields, Map<String, Upload> files)
			throws IOException {
		synchronized (store) {
			String action = value(fields, "action");
			JsonObject reply;
			if (action.equals("config")) {
				reply = ok(store.get("config"));
			} else if (action.equals("columns")) {
				reply = ok(store.get("columns"));
			} else if (action.equals("login")) {
				reply = login(value(fields, "userName"), value(fields, "userPwd"));
			} else if (action.equals("register")) {
				reply = register(fields);
			} else if (action.equals("forgetPassword")) {
				reply = forgetPassword(value(fields, "userId").trim(), value(fields, "mobile").trim());
			} else if (action.equals("list")) {
				reply = ok(list(value(fields, "columnId"), pageNumber(fields),
						value(fields, "keyword").trim()));
			} else if (action.equals("comments")) {
				reply = ok(paged(toList(comments(value(fields, "newsId"))), pageNumber(fields)));
			} else if (action.equals("comment")) {
				reply = comment(fields);
			} else if (action.equals("post")) {
				reply = post(fields, files);
			} else {
				reply = refuse("unknown action");
			}
			return reply.toString();
		}
	}

	private JsonObject login(String userName, String userPwd) {
		for (JsonElement element : store.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if ((userName.equals(text(user, "userId")) || userName.equals(text(user, "userName")))
					&& userPwd.equals(text(user, "userPwd"))) {
				return ok(new JsonPrimitive(text(user, "userId")));
			}
		}
		return refuse("用户名或密码不正确");
	}

	private JsonObject register(Map<String, String> fields) {
		String userId = value(fields, "userId");
		if (userId.trim().isEmpty() || value(fields, "userPwd").trim().isEmpty()) {
			return refuse("用户名和密码不能为空");
		}
		if (user(userId) != null) {
			return refuse("用户名已存在");
		}
		JsonObject user = new JsonObject();
		for (String field : USER_FIELDS) {
			user.addProperty(field, value(fields, field));
		}
		store.getAsJsonArray("users").add(user);
		return ok(new JsonPrimitive(userId));
	}

	/** Checks the user's mobile for a password request; no text message is sent. */
	private JsonObject forgetPassword(String userId, String mobile) {
		if (userId.isEmpty() || mobile.isEmpty()) {
			return refuse("用户名和手机号不能为空");
		}
		JsonObject user = user(userId);
		if (user == null) {
			return refuse("用户不存在");
		}
		if (!mobile.equals(text(user, "mobile"))) {
			return refuse("手机号与注册时填写的不一致");
		}
		return ok(new JsonPrimitive("手机号核对无误，用户 " + userId + " 的找回密码申请已受理"));
	}

	/** The stored user with that userId, or null. */
	private JsonObject user(String userId) {
		for (JsonElement element : store.getAsJsonArray("users")) {
			if (userId.equals(text(element.getAsJsonObject(), "userId"))) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** One page of a column's entries: the top ones first, then as stored. */
	private JsonObject list(String columnId, int page, String keyword) {
		List<JsonElement> top = new ArrayList<JsonElement>();
		List<JsonElement> rest = new ArrayList<JsonElement>();
		JsonElement entries = store.getAsJsonObject("entries").get(columnId);
		if (entries != null) {
			for (JsonElement element : entries.getAsJsonArray()) {
				JsonObject entry = element.getAsJsonObject();
				if (keyword.isEmpty() || contains(entry, keyword)) {
					(isTop(entry) ? top : rest).add(entry);
				}
			}
		}
		top.addAll(rest);
		return paged(top, page);
	}

	private JsonObject comment(Map<String, String> fields) {
		String content = value(fields, "content");
		if (content.trim().isEmpty()) {
			return refuse("评论内容不能为空");
		}
		String newsId = value(fields, "newsId");
		JsonObject comment = new JsonObject();
		String id = "comment-" + (++lastId);
		comment.addProperty("id", id);
		comment.addProperty("author", value(fields, "userName"));
		comment.addProperty("createDate", now());
		comment.addProperty("summary", content);
		comment.addProperty("imageUrl", "");
		JsonArray comments = new JsonArray();
		comments.add(comment);
		comments.addAll(comments(newsId));
		store.getAsJsonObject("comments").add(newsId, comments);
		JsonObject entry = findEntry(newsId);
		if (entry != null) {
			int count = entry.has("commentCout") ? entry.get("commentCout").getAsInt() : 0;
			entry.addProperty("commentCout", count + 1);
		}
		return ok(new JsonPrimitive(id));
	}

	private JsonObject post(Map<String, String> fields, Map<String, Upload> uploaded)
			throws IOException {
		String title = value(fields, "title");
		String content = value(fields, "content");
		if (title.trim().isEmpty() && content.trim().isEmpty()) {
			return refuse("标题和内容不能为空");
		}
		String id = "post-" + (++lastId);
		JsonArray files = new JsonArray();
		for (int i = 0; uploaded.containsKey("file" + i); i++) {
			Upload upload = uploaded.get("file" + i);
			String stored = id + "-" + i + "-" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
			Files.write(new File(uploads, stored).toPath(), upload.data);
			String url = host + "/files/" + stored;
			JsonObject file = new JsonObject();
			file.addProperty("fileName", upload.fileName);
			file.addProperty("fileURL", url);
			file.addProperty("fileThumbURL", url);
			files.add(file);
		}
		String columnId = value(fields, "columnId");
		JsonObject entry = new JsonObject();
		entry.addProperty("id", id);
		entry.addProperty("columnId", columnId);
		entry.addProperty("title", title);
		entry.addProperty("summary", content);
		entry.addProperty("detail", content);
		entry.addProperty("author", value(fields, "userName"));
		entry.addProperty("createDate", now());
		entry.add("files", files);
		entry.addProperty("commentCout", 0);
		entry.addProperty("browseCout", 0);
		entry.addProperty("top", false);
		entry.addProperty("webUrl", host + "/news?id=" + id);
		JsonArray entries = new JsonArray();
		entries.add(entry);
		JsonElement old = store.getAsJsonObject("entries").get(columnId);
		if (old != null) {
			entries.addAll(old.getAsJsonArray());
		}
		store.getAsJsonObject("entries").add(columnId, entries);
		return ok(new JsonPrimitive(id));
	}

	/**
	 * The head of a page whose form posts its fields with this action: on success it runs done,
	 * else it shows the server's message in #msg.
	 */
	private static String formHead(String title, String action, String done) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title>"
				+ "<script>\n"
				+ "function send() {\n"
				+ "\tvar form = document.forms[0], body = ['action=" + action + "'];\n"
				+ "\tfor (var i = 0; i < form.elements.length; i++) {\n"
				+ "\t\tvar e = form.elements[i];\n"
				+ "\t\tif (e.name) body.push(e.name + '=' + encodeURIComponent(e.value));\n"
				+ "\t}\n"
				+ "\tvar xhr = new XMLHttpRequest();\n"
				+ "\txhr.open('POST', location.pathname, true);\n"
				+ "\txhr.setRequestHeader('Content-Type', "
				+ "'application/x-www-form-urlencoded; charset=UTF-8');\n"
				+ "\txhr.onload = function() {\n"
				+ "\t\tvar reply = JSON.parse(xhr.responseText);\n"
				+ "\t\tif (reply.success) {\n"
				+ "\t\t\t" + done + ";\n"
				+ "\t\t} else {\n"
				+ "\t\t\tdocument.getElementById('msg').textContent = reply.message;\n"
				+ "\t\t}\n"
				+ "\t};\n"
				+ "\txhr.send(body.join('&'));\n"
				+ "\treturn false;\n"
				+ "}\n"
				+ "</script></head><body><h3>" + title + "</h3>";
	}

	/** The page of that name, or null. */
	private static String page(String name) {
		if ("register".equals(name)) {
			return formHead("用户注册", "register", "jsObj.registerBack(reply.content, form.userName.value, "
					+ "form.userPwd.value, '注册成功')")
					+ "<form onsubmit=\"return send()\">"
					+ "<p>用户名 <input name=\"userId\"></p>"
					+ "<p>昵称 <input name=\"userName\"></p>"
					+ "<p>密码 <input name=\"userPwd\" type=\"password\"></p>"
					+ "<p>性别 <select name=\"sex\"><option>男</option><option>女</option></select></p>"
					+ "<p>证件类型 <select name=\"cardType\"><option>身份证</option>"
					+ "<option>其他</option></select></p>"
					+ "<p>证件号码 <input name=\"careNum\"></p>"
					+ "<p>生日 <input name=\"birthday\"></p>"
					+ "<p>邮箱 <input name=\"email\"></p>"
					+ "<p>电话 <input name=\"telphone\"></p>"
					+ "<p>手机 <input name=\"mobile\"></p>"
					+ "<p id=\"msg\"></p><input type=\"submit\" value=\"注册\"></form></body></html>";
		}
		if ("forgetPassword".equals(name)) {
			return formHead("找回密码", "forgetPassword", "jsObj.toastAndFinsh(reply.content, 1)")
					+ "<form onsubmit=\"return send()\">"
					+ "<p>用户名 <input name=\"userId\"></p>"
					+ "<p>手机 <input name=\"mobile\"></p>"
					+ "<p id=\"msg\"></p><input type=\"submit\" value=\"提交\"></form></body></html>";
		}
		return null;
	}

	/** The page of the entry with that id, or null. */
	private String newsPage(String id) {
		synchronized (store) {
			JsonObject entry = id == null ? null : findEntry(id);
			if (entry == null) {
				return null;
			}
			String body = text(entry, "detail").isEmpty() ? text(entry, "summary")
					: text(entry, "detail");
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
					.append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
					.append(escape(text(entry, "title"))).append("</title></head><body><h2>")
					.append(escape(text(entry, "title"))).append("</h2><p>")
					.append(escape(text(entry, "createDate"))).append("</p><p>")
					.append(escape(body)).append("</p>");
			if (!text(entry, "imageUrl").isEmpty()) {
				html.append("<p><img src=\"").append(escape(text(entry, "imageUrl"))).append("\"></p>");
			}
			if (entry.has("files") && entry.get("files").isJsonArray()) {
				for (JsonElement file : entry.getAsJsonArray("files")) {
					html.append("<p><img src=\"").append(escape(text(file.getAsJsonObject(), "fileURL")))
							.append("\"></p>");
				}
			}
			return html.append("</body></html>").toString();
		}
	}

	/** An uploaded or seeded file of that name, or null. */
	private File servedFile(String name) {
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals("..")) {
			return null;
		}
		File upload = new File(uploads, name);
		if (upload.isFile()) {
			return upload;
		}
		File seeded = new File(seedFiles, name);
		return seeded.isFile() ? seeded : null;
	}

	/** The entry with that id in any column, also inside news groups. */
	private JsonObject findEntry(String id) {
		for (Map.Entry<String, JsonElement> column : store.getAsJsonObject("entries").entrySet()) {
			for (JsonElement element : column.getValue().getAsJsonArray()) {
				JsonObject entry = element.getAsJsonObject();
				if (id.equals(text(entry, "id"))) {
					return entry;
				}
				if (entry.has("newsList")) {
					for (JsonElement news : entry.getAsJsonArray("newsList")) {
						if (id.equals(text(news.getAsJsonObject(), "id"))) {
							return news.getAsJsonObject();
						}
					}
				}
			}
		}
		return null;
	}

	/** The comments of a news item, newest first. */
	private JsonArray comments(String newsId) {
		JsonElement comments = store.getAsJsonObject("comments").get(newsId);
		return comments == null ? new JsonArray() : comments.getAsJsonArray();
	}

	private static List<JsonElement> toList(JsonArray array) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (JsonElement element : array) {
			list.add(element);
		}
		return list;
	}

	/** {"page","pageCount","list"} of the items, PAGE_SIZE a page. */
	private static JsonObject paged(List<JsonElement> items, int page) {
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < items.size() && i < page * PAGE_SIZE; i++) {
			list.add(items.get(i));
		}
		JsonObject content = new JsonObject();
		content.addProperty("page", page);
		content.addProperty("pageCount", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		content.add("list", list);
		return content;
	}

	private static boolean isTop(JsonObject entry) {
		JsonElement top = entry.get("top");
		return top != null && top.isJsonPrimitive() && top.getAsBoolean();
	}

	/** Whether some string field of the entry contains the keyword. */
	private static boolean contains(JsonObject entry, String keyword) {
		for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
			JsonElement value = field.getValue();
			if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
					&& value.getAsString().contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	private static int pageNumber(Map<String, String> fields) {
		try {
			return Math.max(1, Integer.parseInt(value(fields, "page").trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** A field of the request, "" when absent. */
	private static String value(Map<String, String> fields, String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/** A string member of a JSON object, "" when absent or not a string. */
	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
	}

	private static JsonObject ok(JsonElement content) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		reply.addProperty("message", "");
		reply.add("content", content);
		return reply;
	}

	private static JsonObject refuse(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("message", message);
		reply.add("content", null);
		return reply;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** Adds the fields of a form-encoded text (query or body). */
	private static void parseForm(String form, Map<String, String> fields) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} else if (!pair.isEmpty()) {
				fields.put(URLDecoder.decode(pair, "UTF-8"), "");
			}
		}
	}

	/** The boundary parameter of a multipart Content-Type. */
	private static String boundary(String contentType) {
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) {
				String boundary = param.substring("boundary=".length());
				return boundary.startsWith("\"") ? boundary.substring(1, boundary.length() - 1)
						: boundary;
			}
		}
		return "";
	}

	/** Splits a multipart body into text fields and file parts (those with a filename). */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
			Map<String, Upload> files) {
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.UTF_8);
		// The first delimiter has no line break before it.
		int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.UTF_8), 0);
		while (pos >= 0) {
			pos += delimiter.length - 2;
			if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) {
				return;
			}
			pos += 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), pos);
			int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
			if (next < 0) {
				return;
			}
			String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
			byte[] data = new byte[next - headEnd - 4];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			Matcher name = NAME.matcher(head);
			if (name.find()) {
				Matcher fileName = FILENAME.matcher(head);
				if (fileName.find()) {
					if (!fileName.group(1).isEmpty()) {
						files.put(name.group(1), new Upload(fileName.group(1), data));
					}
				} else {
					fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		send(exchange, 404, "text/plain; charset=utf-8", "not found");
	}

	private static void send(HttpExchange exchange, int status, String type, String body)
			throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
