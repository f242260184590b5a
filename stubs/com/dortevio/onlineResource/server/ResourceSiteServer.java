// Stand-in for the courseware resource site (its search API and its download server), which is
// not in the tree. It runs on 127.0.0.1 with the JDK's HttpServer and serves the catalogue in
// <data>/courseware.json and the files in <data>/files:
//   GET /search/api/courseware?grade=&subject=&press=&function=&products=&keyword=&pageNo=&pageSize=
//       the catalogue entries that match, one page of them, as SearchResultParser reads it
//   GET /download/courseware/<id>   the entry's file; a "Range: bytes=N-" request gets the rest
//       of the file from N (206), as a resumed download asks
// pointSettingsHere() sets the settings "onlineResource.search" and "onlineResource.download"
// that ResourceSearchArgResolver and SearchResultParser read, so the program uses this server.
// Run alone: java com.dortevio.onlineResource.server.ResourceSiteServer [dataDir] [port]
package com.dortevio.onlineResource.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResourceSiteServer {

	public static final String DEFAULT_DATA = "stubs/com/dortevio/onlineResource/server/data";
	private static final String SEARCH_PATH = "/search/api/courseware";
	private static final String DOWNLOAD_PATH = "/download/courseware/";
	private static final String ANY = "不限";

	private final File mDataDir;
	private final JSONArray mCatalogue;
	private HttpServer mServer;

	public ResourceSiteServer(File dataDir) throws IOException {
		mDataDir = dataDir;
		try {
			mCatalogue = new JSONArray(new String(
					Files.readAllBytes(new File(dataDir, "courseware.json").toPath()), "UTF-8"));
		} catch (JSONException e) {
			throw new IOException("bad catalogue in " + dataDir, e);
		}
	}

	/** Starts on 127.0.0.1 at port (0: any free port); returns the port. */
	public int start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext(SEARCH_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				search(exchange);
			}
		});
		mServer.createContext(DOWNLOAD_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				download(exchange);
			}
		});
		mServer.start();
		return getPort();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		if (mServer != null) mServer.stop(0);
		mServer = null;
	}

	public void pointSettingsHere() {
		String base = "http://127.0.0.1:" + getPort();
		System.setProperty("onlineResource.search", base + SEARCH_PATH);
		System.setProperty("onlineResource.download", base + DOWNLOAD_PATH);
	}

	private void search(HttpExchange exchange) throws IOException {
		long begin = System.currentTimeMillis();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		int pageNo = Math.max(1, toInt(query.get("pageNo"), 1));
		int pageSize = Math.max(1, toInt(query.get("pageSize"), 12));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < mCatalogue.length(); i++) {
			JSONObject item = mCatalogue.optJSONObject(i);
			if (item != null && matches(item, query)) found.add(item);
		}
		JSONArray keys = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i < found.size() && keys.length() < pageSize; i++) {
			keys.put(found.get(i));
		}
		try {
			JSONObject props = new JSONObject();
			props.put("sTotalCount", String.valueOf(found.size()));
			props.put("time", String.valueOf(System.currentTimeMillis() - begin));
			JSONObject answer = new JSONObject();
			answer.put("size", pageSize);
			answer.put("count", keys.length());
			answer.put("totalCount", found.size());
			answer.put("pageNo", pageNo);
			answer.put("totalPage", (found.size() + pageSize - 1) / pageSize);
			answer.put("props", props);
			answer.put("keys", keys);
			send(exchange, 200, answer.toString().getBytes("UTF-8"), "application/json; charset=utf-8");
		} catch (JSONException e) {
			send(exchange, 500, new byte[0], "text/plain");
		}
	}

	private static boolean matches(JSONObject item, Map<String, String> query) {
		for (String field : new String[] {"grade", "subject", "press"}) {
			String wanted = query.get(field);
			if (wanted != null && wanted.length() > 0 && !ANY.equals(wanted)
					&& !wanted.equals(item.optString(field))) return false;
		}
		int function = toInt(query.get("function"), 0);
		if (function != 0 && function != item.optInt("function")) return false;
		String product = query.get("products");
		if (product != null && product.length() > 0) {
			JSONArray products = item.optJSONArray("products");
			boolean has = false;
			for (int i = 0; products != null && i < products.length(); i++) {
				has |= product.equals(products.optString(i));
			}
			if (!has) return false;
		}
		String keyword = query.get("keyword");
		if (keyword != null && keyword.length() > 0) {
			String word = keyword.toLowerCase(Locale.ROOT);
			return item.optString("title").toLowerCase(Locale.ROOT).contains(word)
					|| item.optString("fileName").toLowerCase(Locale.ROOT).contains(word);
		}
		return true;
	}

	private void download(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
		File file = null;
		for (int i = 0; i < mCatalogue.length(); i++) {
			JSONObject item = mCatalogue.optJSONObject(i);
			if (item != null && id.equals(item.optString("id"))) {
				file = new File(new File(mDataDir, "files"), item.optString("fileName"));
			}
		}
		if (file == null || !file.isFile()) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		long length = file.length();
		long from = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			from = toInt(range.substring("bytes=".length(), range.length() - 1), 0);
		}
		if (from >= length && from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
			send(exchange, 416, new byte[0], "text/plain");
			return;
		}
		byte[] data = new byte[(int) (length - from)];
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			in.seek(from);
			in.readFully(data);
		} finally {
			in.close();
		}
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (length - 1) + "/" + length);
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(exchange, from > 0 ? 206 : 200, data, "application/octet-stream");
	}

	private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) return query;
		for (String pair : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static int toInt(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	public static void main(String[] args) throws IOException {
		ResourceSiteServer server = new ResourceSiteServer(new File(args.length > 0 ? args[0] : DEFAULT_DATA));
		int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("courseware search: http://127.0.0.1:" + port + SEARCH_PATH);
		System.out.println("courseware download: http://127.0.0.1:" + port + DOWNLOAD_PATH);
	}
}
