/*
 * Stand-in for the app's backend (app.hospital.example and the other hosts the code names), which
 * cannot be had here. A small HTTP server on this machine: the app reaches it through the
 * http.proxyHost/http.proxyPort settings, so requests arrive with absolute URIs and are routed on
 * their exact path. State is kept in memory, seeded from seed.json beside this file; every reply is
 * computed from that state and the request. Each area registers its endpoints in its own *Api class.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

	/** One endpoint: computes the reply (a JSON value, or byte[] / String sent as they are). */
	public interface Route {
		Object handle(Request req) throws Exception;
	}

	/** What a request carried: its path, its form or query fields and any uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();

		Request(String path) {
			this.path = path;
		}

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	private static StandInServer running;

	public final JSONObject seed;
	public final AccountApi account;
	public final RecordsApi records;
	public final ConsultApi consult;
	public final HospitalApi hospital;
	public final HealthApi health;
	public final PushApi push;
	private final Map<String, Route> routes = new HashMap<>();
	private final HttpServer http;

	public StandInServer(int port) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		account = new AccountApi(this);
		records = new RecordsApi(this);
		consult = new ConsultApi(this);
		hospital = new HospitalApi(this);
		health = new HealthApi(this);
		push = new PushApi(this);
		http.start();
	}

	/** Starts the server on a free port once and points the app's HTTP clients at it. */
	public static synchronized StandInServer startForApp() throws IOException {
		if (running == null) {
			running = new StandInServer(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(running.port()));
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on 127.0.0.1:" + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Sets the endpoint at this path; returns the one it replaces. */
	public Route route(String path, Route route) {
		return routes.put(path, route);
	}

	/** {"stu": stu} */
	public static JSONObject reply(Object stu) {
		JSONObject o = new JSONObject();
		o.put("stu", stu);
		return o;
	}

	/** {"stu": stu, "data": data} */
	public static JSONObject reply(Object stu, Object data) {
		return reply(stu).fluentPut("data", data);
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = ex.getRequestURI();
			Request req = new Request(uri.getPath());
			parseForm(uri.getRawQuery(), req);
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] raw = readAll(ex.getRequestBody());
			if (ctype != null && ctype.startsWith("multipart/form-data")) {
				parseMultipart(raw, ctype.substring(ctype.indexOf("boundary=") + 9), req);
			} else {
				parseForm(new String(raw, StandardCharsets.UTF_8), req);
			}
			Route route = routes.get(req.path);
			Object out = route == null ? null : route.handle(req);
			if (out == null) {
				status = 404;
				body = ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8);
			} else if (out instanceof byte[]) {
				body = (byte[]) out;
				type = req.path.endsWith(".apk") ? "application/vnd.android.package-archive"
						: req.path.endsWith(".png") ? "image/png" : "image/jpeg";
			} else if (out instanceof String) {
				body = ((String) out).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static void parseForm(String text, Request req) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			req.params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // some callers send their values unencoded
		}
	}

	private static void parseMultipart(byte[] raw, String boundary, Request req) {
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary.replace("\"", ""))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = headerField(head, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headerField(head, "filename") != null) {
				req.files.put(name, bytes);
			} else {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String headerField(String head, String field) {
		int i = head.indexOf(" " + field + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + field + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + field.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
