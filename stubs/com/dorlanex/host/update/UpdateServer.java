/*
 * Stand-in for the maker's update server, which can't be had here: a small HTTP server on this
 * machine that answers /version/Api?key=... with the version record kept for that key. The
 * records come from whoever starts it (a test or a try). The code's host name reaches it through
 * the JVM's hosts file setting. See README.md, "Stand-ins".
 */
package com.dorlanex.host.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

	private final HttpServer server;
	private final Map<String, String> records = new HashMap<String, String>();
	private int requests;

	public UpdateServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/version/Api", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String key = query != null && query.startsWith("key=") ? query.substring(4) : "";
				String record;
				synchronized (records) {
					requests++;
					record = records.get(key);
				}
				byte[] body = (record == null ? "<version></version>" : record).getBytes("UTF-8");
				exchange.sendResponseHeaders(record == null ? 404 : 200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Keeps the version record answered for the key. */
	public void put(String key, String appname, int versionCode, String versionName, String description, String downloadUrl) {
		synchronized (records) {
			records.put(key, "<version>\n<appname>" + appname + "</appname>\n<vesioncode>" + versionCode
					+ "</vesioncode>\n<versionname>" + versionName + "</versionname>\n<versiondescription>" + description
					+ "</versiondescription>\n<resoucreurl>" + downloadUrl + "</resoucreurl>\n</version>\n");
		}
	}

	public int requests() {
		synchronized (records) {
			return requests;
		}
	}

	public void stop() {
		server.stop(0);
	}
}
