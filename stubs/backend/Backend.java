// Backend stand-in: the program's one server (API, uploads, files, web pages, chat sockets) on this machine's loopback address.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the stand-in. Every host the program calls is mapped to 127.0.0.1 by
 * stubs/backend/hosts (given to the JVM as -Djdk.net.hosts.file=stubs/backend/hosts); HTTP is
 * answered on port 80 whatever the Host header, HTTPS on 443 with the stand-in's own certificate for
 * upload.example (stubs/backend/upload.example.p12, which the JVM trusts as -Djavax.net.ssl.trustStore),
 * the chat sockets on 8000 (v2) and 3701 (v1).
 */
public final class Backend {
	private static final int HTTP_PORT = 80;
	private static final int HTTPS_PORT = 443;
	private static final String INSTANCE = "backend.stand-in";

	private static HttpServer http;
	private static ServerSocket front;
	private static ServerSocket secure;
	private static ExecutorService pool;
	private static Api api;
	/** Files uploaded by the program, by name under /files/. */
	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	private Backend() {
	}

	/**
	 * Starts the stand-in once per JVM; later calls do nothing while it runs. The running instance is
	 * registered in the system properties, so a copy of this class in another class loader (as under
	 * Robolectric) finds it there instead of binding the ports again.
	 */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(INSTANCE) != null) {
				return;
			}
			try {
				api = new Api(loadCatalogue());
				pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				});
				http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 64);
				http.createContext("/", Backend::serve);
				http.setExecutor(pool);
				http.start();
				front = new ServerSocket();
				front.setReuseAddress(true);
				front.bind(new InetSocketAddress(address(), HTTP_PORT));
				ServerSocket listening = front;
				int inner = http.getAddress().getPort();
				ExecutorService threads = pool;
				threads.execute(() -> accept(listening, inner, threads));
				secure = tls().getServerSocketFactory().createServerSocket();
				secure.bind(new InetSocketAddress(address(), HTTPS_PORT));
				ServerSocket secureListening = secure;
				threads.execute(() -> accept(secureListening, inner, threads));
				Chat.start(api, pool);
			} catch (IOException e) {
				shutdown();
				throw new UncheckedIOException(e);
			}
			Api running = api;
			Function<String, String> sms = running::smsCode;
			Supplier<String> log = running::logText;
			Consumer<String> release = running::release;
			System.getProperties().put(INSTANCE, new Object[] {sms, log, release});
		}
	}

	/** The address the hosts file gives the program's hosts: the stand-in listens there. */
	static InetAddress address() throws IOException {
		return InetAddress.getByName("api.example");
	}

	/** The SMS code last sent to this mobile (the stand-in's SMS gateway), or null. */
	@SuppressWarnings("unchecked")
	public static String smsCode(String mobile) {
		Object[] running = (Object[]) System.getProperties().get(INSTANCE);
		return running == null ? null : ((Function<String, String>) running[0]).apply(mobile);
	}

	/** What the stand-in has logged (error reports, traces and the analytics events it received), as JSON text. */
	@SuppressWarnings("unchecked")
	public static String log() {
		Object[] running = (Object[]) System.getProperties().get(INSTANCE);
		return running == null ? "" : ((Supplier<String>) running[1]).get();
	}

	/** Publishes a new version of the app: the version checks answer with it and its package. */
	@SuppressWarnings("unchecked")
	public static void release(String version) {
		Object[] running = (Object[]) System.getProperties().get(INSTANCE);
		if (running != null) {
			((Consumer<String>) running[2]).accept(version);
		}
	}

	/** The TLS context of port 443: the key and certificate of the store the JVM trusts. */
	private static SSLContext tls() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, password);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static void shutdown() {
		if (front != null) {
			close(front);
			front = null;
		}
		if (secure != null) {
			close(secure);
			secure = null;
		}
		if (http != null) {
			http.stop(0);
			http = null;
		}
		Chat.stop();
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
		api = null;
		files.clear();
	}

	/**
	 * Ports 80 and 443 hand each connection to the HttpServer, first percent-encoding raw bytes above 127 in
	 * the request line (the program sends UTF-8 parameters unescaped, which HttpServer refuses) and
	 * asking for the connection to close after the answer.
	 */
	private static void accept(ServerSocket listening, int inner, ExecutorService threads) {
		while (!listening.isClosed()) {
			try {
				Socket client = listening.accept();
				threads.execute(() -> relay(client, inner, threads));
			} catch (IOException | RuntimeException e) {
				// closed by shutdown()
			}
		}
	}

	private static void relay(Socket client, int inner, ExecutorService threads) {
		try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), inner)) {
			InputStream in = c.getInputStream();
			OutputStream out = server.getOutputStream();
			boolean first = true;
			for (String line; !(line = readLine(in)).isEmpty(); first = false) {
				if (first) {
					StringBuilder sb = new StringBuilder();
					for (char ch : line.toCharArray()) {
						sb.append(ch > 127 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
					}
					line = sb.toString();
				}
				if (!line.toLowerCase().startsWith("connection:")) {
					out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			out.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			threads.execute(() -> {
				try {
					pipe(in, out);
				} catch (IOException e) {
					// the answer is complete and both sockets are closing
				}
			});
			pipe(server.getInputStream(), c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
			if (b != '\r') {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	private static void pipe(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
			out.flush();
		}
	}

	static void close(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static JSONObject loadCatalogue() throws IOException {
		File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/backend/hosts")).getAbsoluteFile();
		byte[] bytes = Files.readAllBytes(new File(hosts.getParentFile(), "catalogue.json").toPath());
		return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Api a = api;
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseQuery(ex.getRequestURI().getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			String[] upload = new String[1];
			byte[] file = null;
			if (type.toLowerCase().startsWith("multipart/")) {
				file = parseMultipart(body, type, p, upload);
			} else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				parseQuery(new String(body, StandardCharsets.UTF_8), p);
			}
			Headers h = ex.getRequestHeaders();
			for (String k : new String[] {"YR-TOKEN", "YR_TOKEN", "userid", "YR-CODE-VERSION", "device-id"}) {
				if (h.getFirst(k) != null) {
					p.putIfAbsent(k.replace('_', '-'), h.getFirst(k));
				}
			}
			if (path.startsWith("/files/")) {
				String name = path.substring(7);
				byte[] b = files.containsKey(name) ? files.get(name) : generated(name);
				reply(ex, b == null ? 404 : 200, contentType(name), b == null ? new byte[0] : b);
			} else if (path.startsWith("/guimi/") || path.startsWith("/chatroom/")) {
				String ext = upload[0] != null && upload[0].contains(".") ? upload[0].substring(upload[0].lastIndexOf('.'))
						: path.endsWith("upaudio") ? ".amr" : ".png";
				String name = a.nextId() + ext;
				if (file != null) {
					files.put(name, file);
				}
				json(ex, a.uploaded(file == null ? null : "http://upload.example/files/" + name, p));
			} else if (p.containsKey("requestMethod")) {
				json(ex, a.call(p.get("requestMethod"), p));
			} else if (path.startsWith("/logistics/")) {
				reply(ex, 200, "text/html; charset=utf-8", a.tracking(path.substring(11)).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("apptime.php")) {
				json(ex, a.call("system.time", p));
			} else if (path.startsWith("/log/") || path.startsWith("/trace/")) {
				json(ex, a.event(ex.getRequestHeaders().getFirst("Host") + path, p));
			} else {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
						+ ex.getRequestHeaders().getFirst("Host") + path + "</h1></body></html>";
				reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void json(HttpExchange ex, String text) throws IOException {
		reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private static void parseQuery(String q, Map<String, String> into) {
		if (q == null) {
			return;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.isEmpty() || eq == 0) {
				continue;
			}
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (!into.containsKey(k)) {
				into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Puts the form fields into p and returns the first file part (its file name in name[0]). */
	private static byte[] parseMultipart(byte[] body, String type, Map<String, String> p, String[] name) {
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		byte[] file = null;
		int pos = text.indexOf(boundary);
		while (pos >= 0) {
			int head = pos + boundary.length() + 2;
			int next = text.indexOf(boundary, head);
			int split = text.indexOf("\r\n\r\n", head);
			if (next < 0 || split < 0 || split > next) {
				break;
			}
			String headers = text.substring(head, split);
			byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
			String field = attr(headers, "name=\"");
			String fileName = attr(headers, "filename=\"");
			if (fileName != null) {
				if (file == null) {
					file = content;
					name[0] = fileName;
				}
			} else if (field != null) {
				p.putIfAbsent(field, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
		return file;
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("(?i)[; ]" + key + "([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static String contentType(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: name.endsWith(".amr") ? "audio/amr" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
	}

	/** Files the stand-in makes itself: a small PNG for any *.png name, a small package for *.apk. */
	private static byte[] generated(String name) {
		try {
			if (name.endsWith(".png")) {
				return png(name.hashCode());
			}
			if (name.endsWith(".apk")) {
				return apk(name.substring(name.lastIndexOf('-') + 1, name.length() - 4));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return null;
	}

	/**
	 * The app's package of a version (named fenriro-<version>.apk): aapt, which the build already needs, packs a
	 * manifest of com.fenriro with that version name and its digits as the version code.
	 */
	private static byte[] apk(String version) throws IOException {
		File dir = Files.createTempDirectory("apk").toFile();
		File manifest = new File(dir, "AndroidManifest.xml");
		File apk = new File(dir, "app.apk");
		try {
			Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.fenriro\" android:versionCode=\""
					+ version.replace(".", "") + "\" android:versionName=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
			Process aapt = new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
					"-F", apk.getPath()).inheritIO().start();
			if (aapt.waitFor() != 0) {
				throw new IOException("aapt could not pack " + version);
			}
			return Files.readAllBytes(apk.toPath());
		} catch (InterruptedException e) {
			throw new IOException(e);
		} finally {
			apk.delete();
			manifest.delete();
			dir.delete();
		}
	}

	/** A 64x64 RGB PNG: a colour taken from seed, with a lighter diagonal band. */
	private static byte[] png(int seed) throws IOException {
		int w = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int shift = Math.abs(x - y) < 8 ? 64 : 0;
				raw.write(Math.min(255, ((seed >> 16) & 0xff) + shift));
				raw.write(Math.min(255, ((seed >> 8) & 0xff) + shift));
				raw.write(Math.min(255, (seed & 0xff) + shift));
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			idat.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	static byte[] int4(int v) {
		return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
	}
}
