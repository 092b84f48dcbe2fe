/* Stand-in for the adhub ad console that IP_adMaster posts to at http(s)://www.adhub.example/console/action/...
   (the real console can't be reached here): a small HTTP server on a loopback port, set as the JVM's HTTP
   proxy (http.proxyHost, http.proxyPort) so that IP_adMaster's URLs stay as written, and for HTTPS a TLS
   server behind a CONNECT tunnel set as the JVM's HTTPS proxy; the JVM is set to trust the TLS server's key,
   which the build makes with keytool in target/adhub-console.p12. */
package com.adhub.console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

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
	/** The URLs requested, in order, e.g. https://www.adhub.example/console/action/do-inapp-data-upload.php. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	/** Starts the console once for this JVM and points the JVM's HTTP and HTTPS proxies at it. */
	public static synchronized AdhubConsole start() throws Exception {
		if (running == null) {
			running = new AdhubConsole();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/console/action/", running);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

			char[] password = "adhub-console".toCharArray();
			KeyStore key = KeyStore.getInstance(new File("target/adhub-console.p12"), password);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(key, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(key);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			secure.createContext("/console/action/", running);
			secure.start();
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
			ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			tunnel(proxy, secure.getAddress().getPort());
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		}
		return running;
	}

	/** Answers each CONNECT with a tunnel to the TLS server. */
	private static void tunnel(final ServerSocket proxy, final int securePort) {
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Socket client = proxy.accept();
						InputStream request = client.getInputStream();
						for (int last = 0, c; last != 0x0d0a0d0a && (c = request.read()) != -1; ) {
							last = last << 8 | c; // the CONNECT request ends with an empty line
						}
						client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
						Socket server = new Socket(InetAddress.getLoopbackAddress(), securePort);
						pipe(client, server);
						pipe(server, client);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void pipe(final Socket from, final Socket to) {
		daemon(new Runnable() {
			@Override
			public void run() {
				try {
					from.getInputStream().transferTo(to.getOutputStream());
				} catch (IOException e) {
					// the other side closed
				} finally {
					try {
						from.close();
						to.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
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
		requests.add((exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + path);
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
