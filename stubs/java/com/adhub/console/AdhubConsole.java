/* Stand-in for the adhub ad console that IP_adMaster posts to at http://www.adhub.example/console/action/...
   (the real console can't be reached here): a small HTTP server on a loopback port, set as the JVM's HTTP
   proxy (http.proxyHost, http.proxyPort) so that IP_adMaster's URLs stay as written. */
package com.adhub.console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdhubConsole implements HttpHandler {
	private static AdhubConsole running;

	/** The ten networks, in order, that a registered app is to show. */
	public volatile String[] networks = { "ADMOB_BANNER", "INMOBI_BANNER", "ADMOB_INTERSTITIAL", "CHARTBOOST_INTERSTITIAL",
			"INMOBI_INTERSTITIAL", "ADMOB_BANNER", "INMOBI_BANNER", "CHARTBOOST_INTERSTITIAL", "ADMOB_INTERSTITIAL", "ADMOB_BANNER" };
	/** The three priority networks; DEFAULT where none is set. */
	public volatile String overriders = "DEFAULT+DEFAULT+DEFAULT";
	/** The forms posted to do-get-ad-network-type-request.php (counters) and do-inapp-data-upload.php. */
	public final List<Map<String, String>> counterUploads = new CopyOnWriteArrayList<Map<String, String>>(),
			inappUploads = new CopyOnWriteArrayList<Map<String, String>>();

	/** Starts the console once for this JVM and points the JVM's HTTP proxy at it. */
	public static synchronized AdhubConsole start() throws IOException {
		if (running == null) {
			running = new AdhubConsole();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/console/action/", running);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		return running;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			form.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		String path = exchange.getRequestURI().getPath(), answer = "ERROR_UNKNOWN_ACTION";
		if (path.endsWith("/do-get-registration-request.php")) {
			boolean known = !form.getOrDefault("app_package_name", "").isEmpty() && !form.getOrDefault("app_id", "").isEmpty();
			answer = known ? String.join("+", networks) : "ERROR_APP_NOT_FOUND";
		} else if (path.endsWith("/do-get-overrider-networks.php")) {
			answer = overriders;
		} else if (path.endsWith("/do-get-ad-network-type-request.php")) {
			counterUploads.add(form);
			answer = "OK";
		} else if (path.endsWith("/do-inapp-data-upload.php")) {
			inappUploads.add(form);
			answer = "OK";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
